/*
 * Base URL constants for the vendor's web, user, ROM and open API endpoints, several in both HTTP
 * and HTTPS forms. RomApiUseCase sends requests to ROM_API and StApiUseCase to ST_API. API_V1 and
 * ST_API hold the same value, as do OPEN_CLIENT and OPEN_CLIENT_S.
 */
package com.cynoto.domain.interactor;

public interface HWFHost {
		
	String APP ="http://app.vendor.example/";
    String APP_S ="https://app.vendor.example/";
    String M = "http://m.vendor.example/";
    String M_S ="https://m.vendor.example/";

    String API_V1 ="https://api.vendor.example/call";
    String USER_S ="https://user.vendor.example/";
	String ROM_API ="https://client.openapi.vendor.example/v1/call";
	String ST_API ="https://api.vendor.example/call";
    String ROUTER_ROM_INFO = "http://client.openapi.vendor.example/router_info?local=1";

    String OPENAPI = "https://openapi.vendor.example/";
    String OPEN_CLIENT = "https://client.openapi.vendor.example/";
    String OPEN_CLIENT_S = "https://client.openapi.vendor.example/";
    String OPEN_CLIENT_HTTP="http://client.openapi.vendor.example/";

}
