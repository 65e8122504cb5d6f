/*
 * Stand-in for the portal service, an outside server that is not part of this project. It binds to
 * 127.0.0.1 on the port it is given and answers every request with a menu page built from it: the
 * placeholder image stubs/page.png as an image/png body, a Title naming the requested page (the Url
 * header) and Text<i>/Uri<i> links to further pages.
 *
 * Run from the project's root: java stubs/PortalServer.java PORT
 */

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

public class PortalServer {
    private static final String[] LINKS = {"News", "Games", "Help"};

    public static void main(String[] args) throws Exception {
        byte[] image = Files.readAllBytes(Paths.get("stubs", "page.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String url = exchange.getRequestHeaders().getFirst("Url");
            String page = url == null ? "" : URLDecoder.decode(url, "UTF-8");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + page + " " + body);
            Headers headers = exchange.getResponseHeaders();
            headers.set("Content-Type", "image/png");
            headers.set("Title", "Portal: " + page);
            for (int i = 0; i < LINKS.length; i++) {
                headers.set("Text" + i, LINKS[i]);
                headers.set("Uri" + i, page + "/" + LINKS[i].toLowerCase());
            }
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        System.out.println("Portal stand-in on 127.0.0.1:" + args[0]);
    }
}
