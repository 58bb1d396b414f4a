// Stand-in for xUtils3's HttpMethod: the HTTP verbs the app sends.
package org.xutils.http;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
