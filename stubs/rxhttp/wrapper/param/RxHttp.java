// Stand-in for RxHttp: builds form POST requests to the backend.
package rxhttp.wrapper.param;

public class RxHttp {

    public static String baseUrl = System.getProperty("server.url", "http://127.0.0.1:8089/");

    public static RxHttpFormParam postForm(String path) {
        return new RxHttpFormParam(baseUrl + path);
    }
}
