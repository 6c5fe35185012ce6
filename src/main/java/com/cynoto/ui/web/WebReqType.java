/*
 * Describes how each kind of web page is requested and shown. Every constant carries an HTTP
 * method string plus flags for showing the page title, sending cookies, enabling cache and using
 * local loading. Four constructors accept shorter argument lists and fill the missing flags with
 * defaults, and the getters return the stored values unchanged.
 */
package com.cynoto.ui.web;

public enum WebReqType {

    DEFAULT("GET"),                                   				//默认
    DEFAULT_GET("GET", true),                        					
    DEFAULT_POST("POST", true),                       				
    UNICOM_SPEED_UP("POST", false),                     				//联通cdn加速
    WEEKLY("POST", true),                        						//KO周报
	H5("POST", true, true, false),                                    //H5
	PROTECT_NETWORK("POST", true, true, false),                       //防蹭网网站
	BIND_ROUTER("POST", false),
	INIT_ROUTER("GET", true),
	BACKSTAGE("GET", false, true, false),                      //后台静默加载
	PLUGIN("POST", true, false, false),                        //插件云，OPENAPI
    CYNOTO_STORE("POST", true, false, false),
    SMART_DEVICE_ADD("POST", true),                        //添加海尔智能设备页
    SMART_DEVICE_CONTROL("POST", true),                        //控制海尔智能设备页
    PROMOTION("POST", true),                        //推广
    IOT_LOCAL("GET", true, false, false, false),    //本地webView
    SIGNAL_EXTEND("POST", true, false, false),                        //信号增强网站
	TIMER_HAIER_SOCKET("GET", true),                        //定时控制海尔智能设备
	BAIDU_ACCESS_LOGIN("GET", false, false, false, true),
	SETNETWORK_HC5611("GET", false, true, false),
    ;
	
    public static final String LOAD = "LOAD";
    public static final String POST = "POST";
    public static final String GET = "GET";
 		
	private String type;
    private boolean displayWebTitle;
    private boolean carryCookie;
    private boolean cacheEnabled;
    private boolean useLocalLoading;
 		
	/**
	 * Single-argument form: no title is shown, while cookies, cache and local loading are all on.
	 * DEFAULT is the only constant built this way.
	 */
	private WebReqType(String type) {
		this.type = type;
        this.displayWebTitle = false;
		this.carryCookie = true;
		this.cacheEnabled = true;
        this.useLocalLoading = true;
	}	
 		
	/**
	 * The title flag comes from the argument and cookies, cache and local loading stay on. WEEKLY
	 * therefore gives POST with title, cookies, cache and local loading.
	 */
	private WebReqType(String type, boolean displayWebTitle) {
		this.type = type;
        this.displayWebTitle = displayWebTitle;
		this.carryCookie = true;
		this.cacheEnabled = true;
        this.useLocalLoading = true;
	}
 		
	/**
	 * Only local loading is fixed to true here. BACKSTAGE, for example, ends up as GET with no
	 * title, cookies on and cache off.
	 */
	private WebReqType(String type, boolean displayWebTitle, boolean carryCookie, boolean cacheEnabled) {
		this.type = type;
        this.displayWebTitle = displayWebTitle;
		this.carryCookie = carryCookie;
		this.cacheEnabled = cacheEnabled;
        this.useLocalLoading = true;
	}
    private WebReqType(String type, boolean displayWebTitle, boolean carryCookie, boolean cacheEnabled, boolean useLocalLoading) {
        this.type = type;
        this.displayWebTitle = displayWebTitle;
        this.carryCookie = carryCookie;
        this.cacheEnabled = cacheEnabled;
        this.useLocalLoading = useLocalLoading;
    }
 		
	public String getType() {
		return type;
	}
 		
	public boolean isDisplayWebTitle() {
		return displayWebTitle;
	}

    public boolean isCarryCookie() {
        return carryCookie;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isUseLocalLoading() {
        return useLocalLoading;
    }

    /**
     * Joins the method and the title flag with no separator, so WEEKLY prints as POSTtrue and
     * DEFAULT as GETfalse.
     */
    @Override
    public String toString() {
        return type + displayWebTitle;
    }
}
