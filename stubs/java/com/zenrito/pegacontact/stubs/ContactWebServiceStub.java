/*
 * start loads contact-service.json from the classpath, builds a TLS context from the PKCS12
 * keystore at the path in stub.keystore, and passes every request to handle on a pool of eight
 * daemon threads; the static field running makes later calls return the same object. handle
 * answers 404 to paths outside the service path. For every method except
 * getCallerProfileForAndroid it first runs the two-request NTLM exchange in signIn, which keeps
 * each peer address's 8-byte challenge in a concurrent map between the Type1 and Type3 requests.
 * answer then dispatches on the method name to builders that read the people, departments, groups
 * and versions in the loaded JSON and wrap the result in XML. Unknown methods get 404, and thrown
 * exceptions get 500.
 */
package com.zenrito.pegacontact.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import jcifs.ntlmssp.Type1Message;
import jcifs.ntlmssp.Type2Message;
import jcifs.ntlmssp.Type3Message;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.util.Base64;
import jcifs.util.HMACT64;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the company's contact web service (ContactWebService.asmx), which can't be had
 * here. It serves HTTPS on 127.0.0.1:443 with the certificate for webapp.corp.example named by
 * -Dstub.keystore, signs callers in with NTLM as IIS does (401 "NTLM", a jcifs Type2 challenge,
 * the Type3 answer checked against the user's password with jcifs), and computes every answer
 * from the request over stubs/data/contact-service.json. getCallerProfileForAndroid is served
 * without sign-in, as the app sends none.
 */
public final class ContactWebServiceStub {
    private static final String SERVICE_PATH = "/contactwebservice/contactwebservice.asmx/";
    private static final String XML_PROLOG = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";
    private static final String NAMESPACE = " xmlns=\"http://tempuri.org/\"";
    private static ContactWebServiceStub running;

    private final JSONObject data;
    private final Map<String, byte[]> challenges = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** One "loginId|model|osVersion|sdk|appVersion" line per insertDeviceInfoAndAppVersion call. */
    public final List<String> deviceReports = Collections.synchronizedList(new ArrayList<String>());

    private ContactWebServiceStub(JSONObject data) {
        this.data = data;
    }

    /**
     * Starts the stand-in once per class loader and returns it. A port already bound by another
     * copy in the same JVM (another Robolectric sandbox) is left to that copy.
     */
    public static synchronized ContactWebServiceStub start() throws Exception {
        if (running != null) {
            return running;
        }
        try (InputStream in = ContactWebServiceStub.class.getResourceAsStream("/contact-service.json")) {
            running = new ContactWebServiceStub(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        char[] storePass = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, storePass);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, storePass);
        // The default provider: under Robolectric that is Conscrypt, and forcing SunJSSE breaks.
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        try {
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.setExecutor(Executors.newFixedThreadPool(8, task -> {
                Thread thread = new Thread(task, "contact-web-service-stub");
                thread.setDaemon(true);
                return thread;
            }));
            server.createContext("/", running::handle);
            server.start();
        } catch (BindException alreadyServed) {
            // served by the copy of another class loader
        }
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            if (!path.toLowerCase(Locale.ROOT).startsWith(SERVICE_PATH)) {
                reply(exchange, 404, null, "no such service");
                return;
            }
            String method = path.substring(SERVICE_PATH.length());
            if (!"getCallerProfileForAndroid".equals(method) && signIn(exchange) == null) {
                return;
            }
            String answer = answer(method, parseForm(body), exchange.getRequestHeaders().getFirst("BundleId"));
            reply(exchange, answer == null ? 404 : 200, null, answer == null ? "no such method" : answer);
        } catch (Exception error) {
            reply(exchange, 500, null, String.valueOf(error));
        }
    }

    /** Returns the signed-in person, or null once a 401 (challenge or refusal) has been sent. */
    private JSONObject signIn(HttpExchange exchange) throws Exception {
        String peer = exchange.getRemoteAddress().toString();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.regionMatches(true, 0, "NTLM ", 0, 5)) {
            challenges.remove(peer);
            reply(exchange, 401, "NTLM", "sign-in required");
            return null;
        }
        byte[] token = Base64.decode(authorization.substring(5).trim());
        int type = token.length > 8 ? token[8] : -1;
        if (type == 1) {
            byte[] challenge = new byte[8];
            random.nextBytes(challenge);
            challenges.put(peer, challenge);
            Type2Message type2 = new Type2Message(new Type1Message(token), challenge, "CORP");
            reply(exchange, 401, "NTLM " + Base64.encode(type2.toByteArray()), "challenge");
            return null;
        }
        byte[] challenge = challenges.remove(peer);
        if (type == 3 && challenge != null) {
            Type3Message type3 = new Type3Message(token);
            JSONObject person = findPerson("loginId", type3.getUser());
            if (person != null && person.getString("domain").equalsIgnoreCase(type3.getDomain())
                    && verify(type3, challenge, person.getString("password"))) {
                return person;
            }
        }
        reply(exchange, 401, "NTLM", "unauthorized");
        return null;
    }

    /** The LMv2 response and the NTLMv2 proof, both computed from the stored password. */
    private static boolean verify(Type3Message type3, byte[] serverChallenge, String password) {
        byte[] lm = type3.getLMResponse();
        byte[] nt = type3.getNTResponse();
        if (lm == null || lm.length != 24 || nt == null || nt.length <= 16) {
            return false;
        }
        byte[] expectedLm = NtlmPasswordAuthentication.getLMv2Response(type3.getDomain(), type3.getUser(),
                password, serverChallenge, Arrays.copyOfRange(lm, 16, 24));
        HMACT64 mac = new HMACT64(NtlmPasswordAuthentication.nTOWFv2(type3.getDomain(), type3.getUser(), password));
        mac.update(serverChallenge);
        mac.update(nt, 16, nt.length - 16);
        return MessageDigest.isEqual(expectedLm, lm) && MessageDigest.isEqual(mac.digest(), Arrays.copyOf(nt, 16));
    }

    private String answer(String method, Map<String, String> form, String bundleId) throws Exception {
        switch (method) {
        case "checkAccount":
            return xmlValue("boolean", "true");
        case "getCurrentVersionByBundleId":
            return xmlValue("string", data.getJSONObject("versions").optString(String.valueOf(bundleId), ""));
        case "insertDeviceInfoAndAppVersion":
            deviceReports.add(String.join("|", form.get("loginId"), form.get("model"), form.get("osVersion"),
                    form.get("sdk"), form.get("appVersion")));
            return xmlValue("boolean", "true");
        case "fuzzySearchContactList":
            return xmlValue("string", searchContacts(form.get("searchKeyword")).toString());
        case "searchContactDetailList":
            return xmlValue("string", contactDetail(form.get("searchSpecificWorkId"), form.get("searchLoginId")).toString());
        case "getCallerProfileForAndroid":
            return xmlValue("string", callers().toString());
        case "getGroupHierarchy":
            return hierarchy(form.get("loginId"));
        case "searchADGroupList":
            return searchGroups(form.get("searchGroup"));
        case "getADGroupMember":
            return groupMembers(form.get("groupName"));
        default:
            return null;
        }
    }

    /** People whose name, login ID, department, e-mail, extension or MVPN contains the keyword. */
    private JSONArray searchContacts(String keyword) throws Exception {
        String wanted = String.valueOf(keyword).trim().toLowerCase(Locale.ROOT);
        JSONArray result = new JSONArray();
        JSONArray people = data.getJSONArray("people");
        for (int i = 0; i < people.length() && !wanted.isEmpty(); i++) {
            JSONObject person = people.getJSONObject(i);
            for (String key : new String[] {"displayName", "loginId", "department", "email", "ext", "mvpn"}) {
                if (person.getString(key).toLowerCase(Locale.ROOT).contains(wanted)) {
                    result.put(contact(person));
                    break;
                }
            }
        }
        return result;
    }

    /** The one person with the given work ID, or else the given login ID; empty when none. */
    private JSONArray contactDetail(String workId, String loginId) throws Exception {
        JSONObject person = workId != null && !workId.isEmpty() ? findPerson("workId", workId) : findPerson("loginId", loginId);
        JSONArray result = new JSONArray();
        if (person != null) {
            result.put(contact(person));
        }
        return result;
    }

    private JSONObject contact(JSONObject person) throws Exception {
        JSONObject manager = findPerson("workId", person.getString("manager"));
        List<String> deputyNames = new ArrayList<>();
        List<String> deputyExts = new ArrayList<>();
        JSONArray deputies = person.getJSONArray("deputies");
        for (int i = 0; i < deputies.length(); i++) {
            JSONObject deputy = findPerson("workId", deputies.getString(i));
            deputyNames.add(deputy.getString("displayName"));
            deputyExts.add(deputy.getString("ext"));
        }
        return new JSONObject()
                .put("WorkId", person.getString("workId")).put("LoginId", person.getString("loginId"))
                .put("DisplayName", person.getString("displayName")).put("DeptName", person.getString("department"))
                .put("Ext", person.getString("ext")).put("Phone", person.getString("mvpn"))
                .put("EMail", person.getString("email")).put("Location", person.getString("location"))
                .put("DeputyName", String.join(",", deputyNames)).put("DeputyExt", String.join(",", deputyExts))
                .put("Manager", manager == null ? "" : manager.getString("displayName"))
                .put("ManagerExt", manager == null ? "" : manager.getString("ext"));
    }

    /** One row per caller phone number of every person. */
    private JSONArray callers() throws Exception {
        JSONArray result = new JSONArray();
        JSONArray people = data.getJSONArray("people");
        for (int i = 0; i < people.length(); i++) {
            JSONObject person = people.getJSONObject(i);
            JSONArray phones = person.getJSONArray("phones");
            for (int j = 0; j < phones.length(); j++) {
                result.put(new JSONObject().put("WorkId", person.getString("workId"))
                        .put("LoginId", person.getString("loginId")).put("DisplayName", person.getString("displayName"))
                        .put("DeptName", person.getString("department"))
                        .put("PhoneType", phones.getJSONObject(j).getString("type"))
                        .put("Phone", phones.getJSONObject(j).getString("number")));
            }
        }
        return result;
    }

    /** The whole top-level department that the login ID's department lies in, with its members. */
    private String hierarchy(String loginId) throws Exception {
        StringBuilder xml = new StringBuilder(XML_PROLOG + "<GROUPS>");
        JSONObject person = findPerson("loginId", loginId);
        if (person != null) {
            String top = person.getString("department");
            for (String parent = parentOf(top); !parent.isEmpty(); parent = parentOf(top)) {
                top = parent;
            }
            appendDepartment(xml, top);
        }
        return xml.append("</GROUPS>").toString();
    }

    private void appendDepartment(StringBuilder xml, String name) throws Exception {
        xml.append("<GROUP NAME=\"").append(escape(name)).append("\">");
        JSONArray people = data.getJSONArray("people");
        for (int i = 0; i < people.length(); i++) {
            JSONObject person = people.getJSONObject(i);
            if (person.getString("department").equals(name)) {
                xml.append("<USER DISPLAYNAME=\"").append(escape(person.getString("displayName")))
                        .append("\" LOGINID=\"").append(escape(person.getString("loginId"))).append("\"/>");
            }
        }
        JSONArray departments = data.getJSONArray("departments");
        for (int i = 0; i < departments.length(); i++) {
            if (departments.getJSONObject(i).getString("parent").equals(name)) {
                appendDepartment(xml, departments.getJSONObject(i).getString("name"));
            }
        }
        xml.append("</GROUP>");
    }

    private String parentOf(String department) throws Exception {
        JSONArray departments = data.getJSONArray("departments");
        for (int i = 0; i < departments.length(); i++) {
            if (departments.getJSONObject(i).getString("name").equals(department)) {
                return departments.getJSONObject(i).getString("parent");
            }
        }
        return "";
    }

    /** Groups whose name contains the search text, each an empty GROUP element. */
    private String searchGroups(String searchGroup) throws Exception {
        String wanted = String.valueOf(searchGroup).trim().toLowerCase(Locale.ROOT);
        StringBuilder xml = new StringBuilder(XML_PROLOG + "<GROUPS>");
        JSONArray groups = data.getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            String name = groups.getJSONObject(i).getString("name");
            if (name.toLowerCase(Locale.ROOT).contains(wanted)) {
                xml.append("<GROUP NAME=\"").append(escape(name)).append("\"/>");
            }
        }
        return xml.append("</GROUPS>").toString();
    }

    /** The group's members as MEMBER elements: name, work ID and login ID, in that order. */
    private String groupMembers(String groupName) throws Exception {
        StringBuilder xml = new StringBuilder(XML_PROLOG + "<MEMBERS>");
        JSONArray groups = data.getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            if (!groups.getJSONObject(i).getString("name").equalsIgnoreCase(String.valueOf(groupName))) {
                continue;
            }
            JSONArray members = groups.getJSONObject(i).getJSONArray("members");
            for (int j = 0; j < members.length(); j++) {
                JSONObject person = findPerson("workId", members.getString(j));
                xml.append("<MEMBER NAME=\"").append(escape(person.getString("displayName")))
                        .append("\" WORKID=\"").append(escape(person.getString("workId")))
                        .append("\" LOGINID=\"").append(escape(person.getString("loginId"))).append("\"/>");
            }
        }
        return xml.append("</MEMBERS>").toString();
    }

    /** Login IDs match without regard to case, work IDs exactly. */
    private JSONObject findPerson(String key, String value) throws Exception {
        JSONArray people = data.getJSONArray("people");
        for (int i = 0; i < people.length() && value != null; i++) {
            String field = people.getJSONObject(i).getString(key);
            if ("loginId".equals(key) ? field.equalsIgnoreCase(value) : field.equals(value)) {
                return people.getJSONObject(i);
            }
        }
        return null;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String xmlValue(String element, String text) {
        return XML_PROLOG + "<" + element + NAMESPACE + ">" + escapeText(text) + "</" + element + ">";
    }

    private static String escapeText(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String escape(String attribute) {
        return escapeText(attribute).replace("\"", "&quot;");
    }

    private static void reply(HttpExchange exchange, int status, String authenticate, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (authenticate != null) {
            exchange.getResponseHeaders().set("WWW-Authenticate", authenticate);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
