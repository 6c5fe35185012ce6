package com.cynoto.domain.model;

/**
 * Picks the endpoint family for a request: router side (CLIENT_*) or server side (SERVER_*), each
 * with a direct and a normal port.
 */
public enum RequestType {

	/**默认(除了路由器端其他公用为默认)**/
	DEFAULT,

	/**路由器直接端口**/
	CLIENT_API_V0,
	/**路由器普通端口**/
	CLIENT_API_V1,

	/**服务器直接端口**/
	SERVER_API_V0,
	/**服务器普通端口**/
	SERVER_API_V1,
}
