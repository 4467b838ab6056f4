// Stand-in for the meeting SDK's SIP account settings (com.belrozo.videobox.sip.SipAccountConfig, not in the tree): plain fields.
package com.belrozo.videobox.sip;

public class SipAccountConfig {
    public String userName, password, displayName, domain, registerServer, proxyServer, authName, statusMessage;
    public int protocol, registerTimeout, status, statusCode;

    public void reset() {
        userName = password = displayName = domain = registerServer = proxyServer = authName = statusMessage = null;
        protocol = registerTimeout = status = statusCode = 0;
    }
}
