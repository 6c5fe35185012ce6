/*
 * Static holder for the app's single RequestApi. getApi returns null until init runs, and each
 * later init call replaces the stored instance.
 */
package com.cynoto.domain.interactor;

public class ApiManager {
    private static RequestApi requestApi;

    public static void init(RequestApi requestApi){
        ApiManager.requestApi =requestApi;
    }

    public static RequestApi getApi(){
        return requestApi;
    }

}
