package com.example.kamil.cms_frontend.generic;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/**
 * Sends one request to "http://" + url + "/" + path with the body as JSON and returns the reply
 * body as T. An error status (e.g. 401 for a bad token) throws.
 */
public class GenericRestClient<T> {

    public T execute(RequestDetails requestDetails, Object body, Class<T> responseType) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (requestDetails.getToken() != null) {
            headers.set("X-Auth-Token", requestDetails.getToken());
        }
        RestTemplate restTemplate = new RestTemplate(true);
        return restTemplate.exchange("http://" + requestDetails.getUrl() + "/" + requestDetails.getPath(),
                requestDetails.getMethod(), new HttpEntity<Object>(body, headers), responseType).getBody();
    }
}
