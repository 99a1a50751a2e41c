package com.facebook;

/** Stand-in for the Facebook SDK's GraphResponse: the answer that comes with a Graph result. */
public class GraphResponse {
    GraphResponse() {
    }
}
