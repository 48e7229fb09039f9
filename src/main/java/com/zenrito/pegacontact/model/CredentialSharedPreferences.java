/*
 * Plain holder for a domain, account and password, each null until set.
 * AppTestSupport.storeCredential fills all three before handing the object to
 * CredentialSharedPreferencesManager.setCredential.
 */
package com.zenrito.pegacontact.model;

/**
 * The stored NTLM credential: domain, account and password.
 */
public class CredentialSharedPreferences {
	private String domain;
	private String account;
	private String password;

	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
