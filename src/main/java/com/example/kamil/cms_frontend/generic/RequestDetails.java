package com.example.kamil.cms_frontend.generic;

import org.springframework.http.HttpMethod;

/**
 * One call to the CRM server: the server URL without a scheme (e.g. "crm-server.example:7770/cms2"),
 * the path under it, the X-Auth-Token (null for login) and the HTTP method.
 */
public class RequestDetails {
    private String url;
    private String path;
    private String token;
    private HttpMethod method;

    public RequestDetails(String url, String path, String token, HttpMethod method) {
        this.url = url;
        this.path = path;
        this.token = token;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getToken() {
        return token;
    }

    public HttpMethod getMethod() {
        return method;
    }
}
