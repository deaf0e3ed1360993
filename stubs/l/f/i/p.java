// Stand-in for RxHttp (obfuscated name l.f.i.p): builds form POST requests to the backend.
package l.f.i;

public class p {

    public static String baseUrl = System.getProperty("server.url", "http://127.0.0.1:8089/");

    public static r n(String path) {
        return new r(baseUrl + path);
    }
}
