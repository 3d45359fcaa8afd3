/*
 * Talks to the Qbank server by writing raw HTTP/1.0 requests over a socket and reading each whole
 * reply as text. The session state (token, user, subscription, product) lives in static fields
 * shared by every caller. initializeToken and refreshToken post form fields to the token endpoint
 * and store the parsed token, and sendHTTPWebRequest adds that token as an Authorization header.
 * Each reply goes through validateResponse, which maps the status line to exceptions; error code 1
 * makes sendHTTPWebRequest refresh the token and resend the request.
 */
package com.garritec.service;

import android.os.Build;

import com.garritec.bean.Subscription;
import com.garritec.bean.Token;
import com.garritec.bean.UserInfo;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.service.jsonparsers.TokenParser;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public class RestQbankClient {
    /**
     * Holds the current access and refresh token. It is null until a token is obtained, and
     * validateResponse resets it to null when the refresh token is rejected. Whether it is null
     * decides whether requests carry an Authorization header.
     */
    public static Token token;
    /**
     * Must already be set, with username, password and version info, before initializeToken or
     * refreshToken runs. initializeToken then fills in name, id and email from the token reply.
     */
    public static UserInfo userInfo;
    /**
     * Optional. A non-zero subscription id is sent with the login, and the subscription parsed
     * from the reply replaces this one.
     */
    public static Subscription subscription;
    public static QbankEnums.TopLevelProduct topLevelProduct;

    /**
     * Asks the IP address endpoint for the public address and keeps only the part before any '%',
     * so "fe80::1%wlan0" becomes "fe80::1". Any failure is swallowed, and the device's local
     * address from CommonUtils is used instead.
     */
    private static String getIpAddress() {
        String response, ipAddress = "";
        try {
            response = sendHTTPWebRequest(QbankConstants.IP_ADDRESS_URL, "GET", null);
            if (!CommonUtils.isNullOrEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                ipAddress = jsonObject.getString("ipAddress");
                try {
                    if (ipAddress.contains("%")) {
                        ipAddress = ipAddress.split("%")[0];
                    }
                } catch (Exception ignore) {
                }
            }
        } catch (Exception ignore) {
        }
        if (CommonUtils.isNullOrEmpty(ipAddress)) {
            ipAddress = CommonUtils.getLocalIpAddress();
        }
        return ipAddress;
    }

    /**
     * Logs in with the password grant. It builds a form body with the username HTML-encoded and
     * the password MD5-hashed, posts it to the token endpoint, and parses the JSON body into the
     * token, the user details and, when a subscription id was given, an updated subscription.
     */
    private static void initializeToken() throws CustomException, Exception {
        Token tempToken;
        UserInfo tempUserInfo;
        String response;
        StringBuilder request = new StringBuilder();
        BufferedWriter writer;
        BufferedReader reader;
        Socket socket = null;
        String[] str;
        String ipAddress = getIpAddress();

        // The socket is opened before the body is built, so a connection failure throws before any
        // userInfo field is read.
        socket = getSocket();
        request.append("grant_type=password");
        request.append("&username=");
        request.append(CommonUtils.encodeHTML(CommonUtils.returnEmptyIfNUll(userInfo.getUsername())));
        request.append("&password=");
        request.append(CommonUtils.generateMD5Hash(userInfo.getPassword()));
        request.append("&ipaddress=");
        request.append(ipAddress);
        request.append("&client_secret=");
        request.append(QbankConstants.CLIENT_SECRET);
        request.append("&client_id=");
        request.append(QbankConstants.ENDPOINT_ID);
        if (subscription != null && subscription.getSubscriptionId() != 0) {
            request.append("&subscriptionId=");
            request.append(subscription.getSubscriptionId());
        }
        request.append("&versioninfo=");
        request.append(userInfo.getVersionInfo());
        writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
        // With HTTP/1.0 the server closes the connection after replying, and that close is what
        // ends the readLine loop below.
        writer.write("POST " + QbankConstants.QBANK_BASE_URL + "token HTTP/1.0\r\n");
        writer.write("HOST: " + QbankConstants.HOSTNAME + " \r\n");
        writer.write("Content-Length: " + request.length() + "\r\n");
        writer.write("Content-Type: text/json\r\n");
        writer.write("\r\n");
        writer.write(request.toString());
        writer.flush();
        reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        request.setLength(0);
        // Reads until the stream ends and rebuilds the reply with '\n' line ends, so the headers
        // and the body are separated by "\n\n".
        while ((response = reader.readLine()) != null) {
            request.append(response + "\n");
        }
        // Validation comes before splitting, so error replies surface as exceptions instead of
        // reaching the body parsing.
        validateResponse(request.toString());
        // Index 0 holds the status line and headers, and index 1 holds the text up to the next
        // blank line, which is passed to the parsers as the JSON body.
        str = request.toString().split("\n\n");
        tempToken = TokenParser.parseToken(str[1]);
        token = tempToken;
        tempUserInfo = TokenParser.parseUserInfo(str[1]);
        userInfo.setFirstName(tempUserInfo.getFirstName());
        userInfo.setLastName(tempUserInfo.getLastName());
        userInfo.setUserId(tempUserInfo.getUserId());
        userInfo.setEmail(tempUserInfo.getEmail());
        if (subscription != null && subscription.getSubscriptionId() != 0) {
            subscription = TokenParser.parseSubscription(str[1], subscription, topLevelProduct);
        }
        closeSocket(socket);
        writer.close();
        reader.close();
        request.setLength(0);
    }

    /**
     * Trades the stored refresh token for a new token with the refresh_token grant, so token must
     * be non-null. The whole Token object is replaced, and the user details are left unchanged.
     */
    private static void refreshToken() throws Exception {
        StringBuilder request = new StringBuilder();
        String response;
        BufferedWriter writer;
        BufferedReader reader;
        Socket socket;
        String ipAddress = getIpAddress();

        request.append("grant_type=refresh_token");
        request.append("&refresh_token=");
        request.append(token.getRefreshToken());
        request.append("&client_secret=");
        request.append(QbankConstants.CLIENT_SECRET);
        request.append("&client_id=");
        request.append(QbankConstants.ENDPOINT_ID);
        request.append("&ipaddress=");
        request.append(ipAddress);
        request.append("&versioninfo=");
        request.append(userInfo.getVersionInfo());

        socket = getSocket();

        writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
        writer.write("POST " + QbankConstants.QBANK_BASE_URL + "token HTTP/1.0\r\n");
        writer.write("HOST: " + QbankConstants.HOSTNAME + " \r\n");
        writer.write("Content-Length: " + request.length() + "\r\n");
        writer.write("Content-Type: text/json\r\n");
        writer.write("\r\n");
        writer.write(request.toString());
        writer.flush();
        reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        request.setLength(0);
        while ((response = reader.readLine()) != null) {
            request.append(response + "\n");
        }
        // The socket is closed before validation here, so the connection is released even when
        // validateResponse throws.
        closeSocket(socket);
        writer.close();
        reader.close();
        validateResponse(request.toString());
        token = TokenParser.parseToken(request.toString().split("\n\n")[1]);
        request.setLength(0);
    }

    /**
     * Sends one request to reqUrl and returns the reply body text. For a POST, requestJson is
     * required and its UTF-8 byte length becomes Content-Length. For other methods requestJson is
     * not used and only the blank line ending the headers is sent.
     */
    public static String sendHTTPWebRequest(String reqUrl, String requestType, String requestJson) throws CustomException, Exception {
        String response;
        StringBuilder request = new StringBuilder();
        BufferedWriter writer;
        BufferedReader reader;
        Socket socket = null;
        try {
            request.append(requestType + " " + reqUrl + " HTTP/1.0\r\n");
            request.append("HOST: " + QbankConstants.HOSTNAME + " \r\n");
            request.append("Content-Type: text/json;charset=utf-8\r\n");
            // Requests made before any token exists, such as the IP lookup at first login, go out
            // without this header.
            if (token != null) {
                request.append("Authorization:  " + token.getTokenType() + " " + token.getAccessToken() + "\r\n");
            }
            if (requestType == "POST") {
                request.append("Content-Length: " + requestJson.getBytes("UTF-8").length + "\r\n");
                request.append("\r\n");
                request.append(requestJson);
            } else {
                request.append("\r\n");
            }
            socket = getSocket();

            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
            writer.write(request.toString());
            writer.flush();
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            request.setLength(0);
            while ((response = reader.readLine()) != null) {
                request.append(response + "\n");
            }
            closeSocket(socket);
            writer.close();
            reader.close();
            validateResponse(request.toString());
            // Takes the text after the first blank line, that is the body, as the result.
            response = request.toString().split("\n\n")[1];
            request.setLength(0);
            return response;
        } catch (CustomException qEx) {
            // Error code 1: access token rejected, refresh it and retry the request
            if (qEx.getErrorCode() != 1) {
                throw qEx;
            }
            try {
                // A failed refresh is rethrown to the caller without a retry, for example error
                // code 2 when the refresh token is rejected.
                refreshToken();
            } catch (CustomException ex) {
                throw ex;
            }
            // The recursive call rebuilds the request, so the Authorization header now carries the
            // refreshed token.
            return sendHTTPWebRequest(reqUrl, requestType, requestJson);
        } finally {
            // Covers failures before the normal close. closeSocket skips a null socket, which is
            // the case when getSocket never ran.
            closeSocket(socket);
        }
    }

    /**
     * Takes the status line, the first line before the first blank line. Unless it contains "200",
     * it maps the status code to an exception by substring match, tested in the order below. A 401
     * whose token has a null refresh token returns without throwing, as does a 409 or 412 with no
     * body.
     */
    private static void validateResponse(String response) throws CustomException, Exception {
        com.garritec.bean.Error error;
        String[] str = response.split("\n\n");
        String msg = str[0].split("\n")[0];
        if (!msg.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.OK.getHttpStatusCode()))) {
            // For a 401 with no token, a plain message is thrown. With both tokens present, the
            // access token is cleared and code 1 tells sendHTTPWebRequest to refresh. When the
            // access token is already cleared, the refresh itself failed, so the token is dropped
            // and code 2 is thrown.
            if (msg.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.UNAUTHORIZED.getHttpStatusCode()))) {
                if (token == null) {
                    throw new CustomException("Unauthorized access. Please contact support@qbank.example if the error persists.");
                } else if (token.getAccessToken() != null && token.getRefreshToken() != null) {
                    token.setAccessToken(null);
                    throw new CustomException(1, "Invalid AccessToken");
                } else if (token.getAccessToken() == null && token.getRefreshToken() != null) {
                    token = null;
                    throw new CustomException(2, "Invalid RefreshToken");
                }
            } else if (msg.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.CONFLICT.getHttpStatusCode()))) {
                // For a 409, and likewise a 412 below, the body parts are given to
                // ExceptionHandler, which supplies the error code and message.
                if (str.length > 1) {
                    error = ExceptionHandler.getError(str);
                    throw new CustomException(error.getErrorCode(), error.getErrorMessage());
                }
            } else if (msg.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.NOT_ACCEPTABLE.getHttpStatusCode()))) {
                throw new CustomException("The software specified invalid parameters while requesting data. Please try request again or contact support@qbank.example for assistance.");
            } else if (msg.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.UPGRADE_REQUIRED.getHttpStatusCode()))) {
                // Code 10 marks a version the server no longer accepts.
                throw new CustomException(10, "This version has been discontinued and is not supported any more. Please download the latest version from the Play Store.");
            } else if (msg.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.BAD_REQUEST.getHttpStatusCode()))) {
                // 400, 408 and 500 become plain Exceptions carrying the enum's description, so the
                // retry logic in sendHTTPWebRequest never catches them.
                throw new Exception(QbankEnums.HttpStatusCode.BAD_REQUEST.getHttpStatusDesc());
            } else if (msg.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.REQUEST_TIMEOUT.getHttpStatusCode()))) {
                throw new Exception(QbankEnums.HttpStatusCode.REQUEST_TIMEOUT.getHttpStatusDesc());
            } else if (msg.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.INTERNAL_SERVER_ERROR.getHttpStatusCode()))) {
                throw new Exception(QbankEnums.HttpStatusCode.INTERNAL_SERVER_ERROR.getHttpStatusDesc());
            } else if (msg.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.PRECONDITION_FAILED.getHttpStatusCode()))) {
                if (str.length > 1) {
                    error = ExceptionHandler.getError(str);
                    throw new CustomException(error.getErrorCode(), error.getErrorMessage());
                }
            } else {
                // Any other status is flagged as technical, and the raw status line is kept as the
                // cause.
                CustomException cEx = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.");
                cEx.setTechnicalError(true);
                cEx.setStatusCause(msg);
                throw cEx;
            }
        }
    }

    /**
     * At API level LOLLIPOP and below, a TLSSocketFactory is returned; on later versions the
     * platform's default HTTPS socket factory is returned.
     */
    private static SSLSocketFactory getCustomSocketForAndroidKitKatAndBelow() throws CustomException, Exception {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            return new TLSSocketFactory();
        } else {
            return HttpsURLConnection.getDefaultSSLSocketFactory();
        }
    }

    /**
     * Outside test mode, it connects to HOSTNAME on port 443 with a 60-second connect timeout and
     * completes the TLS handshake. It then checks the session against HOSTNAME with the default
     * host name verifier and closes the socket on a mismatch. Test mode opens a plain socket to
     * HOST and PORT.
     */
    private static Socket getSocket() throws Exception {
        Socket socket;
        if (!QbankConstants.isTest) {
            InetSocketAddress socketAddress = new InetSocketAddress(QbankConstants.HOSTNAME, 443);
            socket = getCustomSocketForAndroidKitKatAndBelow().createSocket();
            socket.connect(socketAddress, 60000);
            ((SSLSocket) socket).startHandshake();
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(QbankConstants.HOSTNAME, ((SSLSocket) socket).getSession())) {
                socket.close();
                throw new SSLPeerUnverifiedException("Server certificate does not match host " + QbankConstants.HOSTNAME);
            }
        } else {
            String host = QbankConstants.HOST;
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, QbankConstants.PORT), 60000);
        }
        return socket;
    }

    private static void closeSocket(Socket socket) throws Exception {
        if (socket != null) {
            socket.close();
        }
    }
}
