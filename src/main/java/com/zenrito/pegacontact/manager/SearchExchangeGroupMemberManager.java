package com.zenrito.pegacontact.manager;

import android.app.Activity;

import com.zenrito.pegacontact.handler.NTLMAuthenticationHandler;
import com.zenrito.pegacontact.model.SearchExchangeGroupMember;
import com.zenrito.pegacontact.util.DataUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SearchExchangeGroupMemberManager extends BaseJsonParsingManager {
	/**
	 * Returns the raw XML body of the group's member list. Any failure returns "".
	 */
	public String getExchangeGroupMemberXmlString(Activity activity, String groupName) {
		try {
			NTLMAuthenticationHandler handler = new NTLMAuthenticationHandler(activity);
			HttpResponse response = handler.getSearchExchangeGroupMemberHttpResponse(groupName);
			return DataUtil.convertStreamToString(response.getEntity().getContent(),"UTF-8");
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Pull-parses MEMBER elements, whose attributes are name, work ID and login ID in that order.
	 * Parsing errors are swallowed, and empty or malformed input returns whatever was collected
	 * before the error.
	 */
	public ArrayList<SearchExchangeGroupMember> getSearchMemberListByXml(String memberXmlString) {
		ArrayList<SearchExchangeGroupMember> searchExchangeGroupMemberList = new ArrayList<SearchExchangeGroupMember>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(memberXmlString.getBytes()),"UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if(MEMBER.equalsIgnoreCase(xpp.getName())){
						SearchExchangeGroupMember member = new SearchExchangeGroupMember();
						member.setName(xpp.getAttributeValue(MEMBER_NAME_INDEX));
						member.setWorkId(xpp.getAttributeValue(MEMBER_WORK_ID_INDEX));
						member.setLoginId(xpp.getAttributeValue(MEMBER_LOGIN_ID_INDEX));
						searchExchangeGroupMemberList.add(member);
					}
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
		}
		return searchExchangeGroupMemberList;
	}
	private static final String MEMBER = "MEMBER";
	/**
	 * Positions of the attributes within a MEMBER element.
	 */
	private static int MEMBER_NAME_INDEX = 0;
	private static int MEMBER_WORK_ID_INDEX = 1;
	private static int MEMBER_LOGIN_ID_INDEX = 2;
}
