/*
 * Sends form-encoded HTTP POST requests to service endpoints whose URIs come from SystemConstant,
 * authenticating with NTLM through credentials read from shared preferences or passed in. Each
 * constructor stores the credentials and then immediately posts them to the check-account URI.
 * Most request methods build a fresh NTLM-enabled client through getHttpClient, execute, store the
 * response in the shared field and return it. getStatusCode reads that field, so it reports on the
 * latest request that assigned it; getCallerProfileHttpResponse does not assign it.
 */
package com.zenrito.pegacontact.handler;

import android.app.Activity;
import android.content.Context;

import com.zenrito.pegacontact.constant.SystemConstant;
import com.zenrito.pegacontact.manager.CredentialSharedPreferencesManager;
import com.zenrito.pegacontact.model.CredentialSharedPreferences;
import com.zenrito.pegacontact.model.DeviceInfoSharedPreferences;
import com.zenrito.pegacontact.ntlm.JCIFSNTLMSchemeFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 处理验证
 */
public class NTLMAuthenticationHandler {
	/**
	 * Source of the domain, account and password used in form fields and in the NTLM credentials;
	 * set once by a constructor and read by every request.
	 */
	private CredentialSharedPreferences credentical = null;
	/**
	 * Response of the most recent request that assigned it; stays null if the constructor's
	 * request threw and no later request has succeeded.
	 */
	private HttpResponse response = null;

	/**
	 * Loads the stored credentials through the preferences manager, then runs the check-account
	 * request, so construction itself performs network I/O.
	 */
	public NTLMAuthenticationHandler(Activity activity) {
		this.credentical = new CredentialSharedPreferencesManager(activity)
				.getCredential();
		createAuthentication();
	}

	public NTLMAuthenticationHandler(Context context) {
		this.credentical = new CredentialSharedPreferencesManager(context)
				.getCredential();
		createAuthentication();
	}

	/**
	 * Uses the given credentials as they are, then runs the same check-account request as the
	 * other constructors.
	 */
	public NTLMAuthenticationHandler(CredentialSharedPreferences credentical) {
		this.credentical = credentical;
		createAuthentication();
	}

	/**
	 * Sends the bundle id as a request header with no body, unlike the other requests, which send
	 * form fields.
	 */
	public HttpResponse getLatestAppVersionHttpResponse(String bundleId)
			throws ClientProtocolException, IOException {
		String uri = SystemConstant.getLatestAppVersion();
		HttpPost post = new HttpPost(uri);
		post.setHeader("BundleId", bundleId);
		this.response = getHttpClient().execute(post);
		return this.response;
	}

	/**
	 * Reports the account plus the device model, OS version, SDK and app version as UTF-8 form
	 * fields.
	 */
	public HttpResponse insertDeviceInfoHttpResponse(
			DeviceInfoSharedPreferences deviceInfo, String appVersion)
			throws ClientProtocolException, IOException {
		String uri = SystemConstant.getInsertDeviceInfoAndAppVersionUri();
		HttpPost post = new HttpPost(uri);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("loginId", credentical.getAccount()));
		pairs.add(new BasicNameValuePair("model", deviceInfo.getModel()));
		pairs.add(new BasicNameValuePair("osVersion", deviceInfo.getVersion()));
		pairs.add(new BasicNameValuePair("sdk", deviceInfo.getSdk()));
		pairs.add(new BasicNameValuePair("appVersion", appVersion));
		post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
		this.response = getHttpClient().execute(post);
		return this.response;
	}

	public HttpResponse getSearchExchangeGroupHttpResponse(String searchGroup)
			throws ClientProtocolException, IOException {
		String uri = SystemConstant.getSearchExchangeGroupListUri();
		HttpPost post = new HttpPost(uri);

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("domain", credentical.getDomain()));
		pairs.add(new BasicNameValuePair("loginId", credentical.getAccount()));
		pairs.add(new BasicNameValuePair("password", credentical.getPassword()));
		pairs.add(new BasicNameValuePair("searchGroup", searchGroup));

		post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
		this.response = getHttpClient().execute(post);
		return this.response;

	}

	/**
	 * The form carries only the account and group name, while domain and password still reach the
	 * server through the client's NTLM credentials.
	 */
	public HttpResponse getSearchExchangeGroupMemberHttpResponse(
			String groupName) throws ClientProtocolException, IOException {
		String uri = SystemConstant.getSearchExchangeGroupMemberListUri();
		HttpPost post = new HttpPost(uri);

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("loginId", credentical.getAccount()));
		pairs.add(new BasicNameValuePair("groupName", groupName));

		post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
		this.response = getHttpClient().execute(post);
		return this.response;

	}

	/**
	 * The loginId field comes from the argument, not from the stored credentials, so any account's
	 * hierarchy can be requested.
	 */
	public HttpResponse getGroupHierarchyHttpResponse(String loginID)
			throws ClientProtocolException, IOException {
		String uri = SystemConstant.getGroupHierarchyUri();
		HttpPost post = new HttpPost(uri);

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("loginId", loginID));

		post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
		this.response = getHttpClient().execute(post);
		return this.response;

	}

	/**
	 * Shares its endpoint with getSearchContactDetailListHttpResponse; here searchSpecificWorkId
	 * is sent as an empty string so the server searches by login id alone.
	 */
	public HttpResponse getSearchContactDetailListHttpResponseByLoginID(
			String searchLoginId) throws ClientProtocolException, IOException {

		String uri = SystemConstant.getSearchContactDetailListUri();
		HttpPost post = new HttpPost(uri);

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		pairs.add(new BasicNameValuePair("domain", credentical.getDomain()));
		pairs.add(new BasicNameValuePair("loginId", credentical.getAccount()));
		pairs.add(new BasicNameValuePair("password", credentical.getPassword()));

		pairs.add(new BasicNameValuePair("searchLoginId", searchLoginId));
		pairs.add(new BasicNameValuePair("searchSpecificWorkId", ""));

		post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
		this.response = getHttpClient().execute(post);
		return this.response;
	}

	/**
	 * Mirror of the login-id search: searchLoginId is sent empty and the work id is filled in.
	 */
	public HttpResponse getSearchContactDetailListHttpResponse(
			String searchSpecificWorkId) throws ClientProtocolException,
			IOException {

		String uri = SystemConstant.getSearchContactDetailListUri();
		HttpPost post = new HttpPost(uri);

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		pairs.add(new BasicNameValuePair("domain", credentical.getDomain()));
		pairs.add(new BasicNameValuePair("loginId", credentical.getAccount()));
		pairs.add(new BasicNameValuePair("password", credentical.getPassword()));

		pairs.add(new BasicNameValuePair("searchLoginId", ""));
		pairs.add(new BasicNameValuePair("searchSpecificWorkId",
				searchSpecificWorkId));

		post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
		this.response = getHttpClient().execute(post);
		return this.response;

	}

	public HttpResponse getFuzzySearchContactListHttpResponse(
			String searchKeyword) throws ClientProtocolException, IOException {
		String uri = SystemConstant.getFuzzySearchContactListUri();
		HttpPost post = new HttpPost(uri);

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("domain", credentical.getDomain()));
		pairs.add(new BasicNameValuePair("loginId", credentical.getAccount()));
		pairs.add(new BasicNameValuePair("password", credentical.getPassword()));

		pairs.add(new BasicNameValuePair("searchKeyword", searchKeyword));

		post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
		this.response = getHttpClient().execute(post);
		return this.response;

	}

	/**
	 * Uses a plain DefaultHttpClient with no NTLM scheme or credentials, and keeps the response in
	 * a local variable, so getStatusCode does not reflect this call.
	 */
	public HttpResponse getCallerProfileHttpResponse(String jsonData)
			throws ClientProtocolException, IOException {
		String uri = SystemConstant.getCallerProfileUri();
		HttpPost post = new HttpPost(uri);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("loginId", credentical.getAccount()));
		pairs.add(new BasicNameValuePair("device", jsonData));
		post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
		HttpClient httpClient = new DefaultHttpClient();
		httpClient
				.getConnectionManager()
				.getSchemeRegistry()
				.register(
						new Scheme("https", SSLSocketFactory.getSocketFactory(),
								443));
		HttpResponse response = httpClient.execute(post);
		return response;
	}

	/**
	 * Throws NullPointerException when no stored response exists, for example after a failed
	 * check-account request.
	 */
	public int getStatusCode() {

		return response.getStatusLine().getStatusCode();
	}

	/**
	 * Posts domain, account and password to the check-account URI; on ClientProtocolException or
	 * IOException it only prints the stack trace, leaving response unchanged.
	 */
	private void createAuthentication() {

		try {
			HttpClient httpClient = getHttpClient();

			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("domain", credentical.getDomain()));
			pairs.add(new BasicNameValuePair("loginId", credentical
					.getAccount()));
			pairs.add(new BasicNameValuePair("password", credentical
					.getPassword()));

			String csUri = SystemConstant.getCheckAccountServiceUri();

			HttpPost post = new HttpPost(csUri);

			post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

			httpClient
					.getConnectionManager()
					.getSchemeRegistry()
					.register(
							new Scheme("https",
									SSLSocketFactory.getSocketFactory(), 443));
			response = httpClient.execute(post);

		} catch (ClientProtocolException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Builds a new client per call, so no connections or cookies carry over between requests. The
	 * empty string is the workstation name; AuthScope.ANY offers the credentials to any host, port
	 * and realm; https is registered on port 443 with the default SSL socket factory.
	 */
	private DefaultHttpClient getHttpClient() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getAuthSchemes().register("ntlm",
				new JCIFSNTLMSchemeFactory());
		NTCredentials credentials = new NTCredentials(
				credentical.getAccount(), credentical.getPassword(), "",
				credentical.getDomain());
		httpClient.getCredentialsProvider().setCredentials(AuthScope.ANY,
				credentials);
		httpClient
				.getConnectionManager()
				.getSchemeRegistry()
				.register(
						new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		return httpClient;
	}

}
