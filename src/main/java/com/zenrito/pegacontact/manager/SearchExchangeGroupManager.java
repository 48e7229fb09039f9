/*
 * Searches Exchange groups over NTLM-authenticated HTTP and parses the XML reply with a pull
 * parser into SearchExchangeGroup objects, one per GROUP start tag at any depth. A failed request
 * gives "" and any parse error is swallowed, so callers get the groups read before the failure,
 * possibly none.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;

import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.handler.NTLMAuthenticationHandler;
import com.zenrito.pegacontact.model.SearchExchangeGroup;
import com.zenrito.pegacontact.util.DataUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SearchExchangeGroupManager extends BaseJsonParsingManager {
	public String getGroupName(ArrayList<Map<String, Object>> groupList, int position) {
		return (String) groupList.get(position).get(AdapterConstant.getAdapterGroupName());
	}
	/**
	 * The map must store the group ID as an Integer, or the cast throws ClassCastException.
	 */
	public Integer getGroupID(ArrayList<Map<String, Object>> groupList, int position) {
		return (Integer) groupList.get(position).get(AdapterConstant.getAdapterGroupID());
	}	
	public String getExchangeGroupXmlString(Activity activity, String query) {
		try {
			NTLMAuthenticationHandler handler = new NTLMAuthenticationHandler(activity);
			HttpResponse response = handler.getSearchExchangeGroupHttpResponse(query);
			return DataUtil.convertStreamToString(response.getEntity().getContent(),"UTF-8");
		} catch (Exception e) {
		}
		return "";
	}

	public ArrayList<SearchExchangeGroup> getSearchGroupListByXml(String groupXmlString) {
		ArrayList<SearchExchangeGroup> searchExchangeGroupList = new ArrayList<SearchExchangeGroup>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(groupXmlString.getBytes()),"UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					// Case-insensitive, so group and GROUP tags both match.
					if(GROUP.equalsIgnoreCase(xpp.getName())){
						SearchExchangeGroup searchExchangeGroup = new SearchExchangeGroup();
						// Takes the first attribute by position, not by name, so the group name
						// must be the first attribute on each tag.
						searchExchangeGroup.setGroupName(xpp.getAttributeValue(GROUP_NAME_INDEX));
						searchExchangeGroupList.add(searchExchangeGroup);
					}
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
		}
		return searchExchangeGroupList;
	}
	private static final String GROUP = "GROUP";
	/**
	 * Not final, but used only as the attribute index.
	 */
	private static int GROUP_NAME_INDEX = 0;
}
