package com.obvinor.common.router;

import android.net.Uri;

import def.Router;

/**
 * The {@link Router} as the scheme links reach it: a link's path is a route path.
 */
public class SchemeRouter extends Router {

    private static final SchemeRouter INSTANCE = new SchemeRouter();

    public static SchemeRouter getInstance() {
        return INSTANCE;
    }

    /**
     * The route of the link's path, carrying the link's query parameters as string extras.
     */
    public Postcard build(Uri uri) {
        Postcard postcard = build(uri.getPath());
        for (String name : uri.getQueryParameterNames()) {
            postcard.withString(name, uri.getQueryParameter(name));
        }
        return postcard;
    }

    public SchemeTarget route(Uri uri) {
        return new SchemeTarget(uri, build(uri));
    }
}
