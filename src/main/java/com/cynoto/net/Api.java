package com.cynoto.net;

/**
 * ApiClient under the name that some E1 pages write before .ApiRequest and .ApiAction.
 */
public class Api extends ApiClient {
}
