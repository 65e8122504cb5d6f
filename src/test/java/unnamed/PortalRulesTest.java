/*
 * Checks the portal client's parts one at a time, in a booted program with no server. It covers
 * how a menu page turns response headers into sorted commands, how a limited stream stops at its
 * byte limit, how a save writes its records, and how a request reports its response code or
 * throws. The helpers build a page from header pairs and flatten its commands into one string, and
 * a proxy supplies the connection's answer.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of the portal client's parts, in a started program with no portal server. */
public class PortalRulesTest {

    @BeforeClass
    public static void start() {
        Host.boot();
    }

    /**
     * Builds a MenuCanvas from headers that always hold Title "Page" plus the given name/value
     * pairs, taken two at a time, with the given content type and an empty body; an odd count of
     * entries would index past the array.
     */
    static MenuCanvas page(String type, String... entries) throws Exception {
        Hashtable headers = new Hashtable();
        headers.put("Title", "Page");
        for (int i = 0; i < entries.length; i += 2)
            headers.put(entries[i], entries[i + 1]);
        MenuCanvas page = new MenuCanvas(null);
        page.loadMenu(headers, type, 0, new ByteArrayInputStream(new byte[0]));
        return page;
    }

    /**
     * Writes each command in list order as "label uri type priority;", so one string compares the
     * whole result.
     */
    static String commands(MenuCanvas page) throws Exception {
        StringBuffer commands = new StringBuffer();
        Vector list = (Vector) Host.get(page, "commands");
        for (int i = 0; i < list.size(); i++) {
            LabeledCommand command = (LabeledCommand) list.elementAt(i);
            commands.append(command.getLabel()).append(' ').append(command.getUri()).append(' ')
                .append(command.getCommandType()).append(' ').append(command.getPriority()).append(';');
        }
        return commands.toString();
    }

    @Test
    public void menuPagesTakeEntriesUpToTheFirstGapWithTypesInRangeSortedByPriority() throws Exception {
        // Traced: entry 0 keeps type 3 and priority 1. Entry 1, with type 0 and no priority, shows
        // as type 8, priority 0. Entry 2's type "x" also gives 8. Entry 3 has no Uri3, so reading
        // stops and entry 4 is never taken. By priority, b (0) comes first, and a stays ahead of c
        // (both 1).
        MenuCanvas page = page("image/png", "Text0", "a", "Uri0", "u0", "Type0", "3", "Priority0", "1",
            "Text1", "b", "Uri1", "u1", "Type1", "0", "Text2", "c", "Uri2", "u2", "Priority2", "1", "Type2", "x",
            "Text3", "d", "Text4", "e", "Uri4", "u4");
        assertEquals("b u1 8 0;a u0 3 1;c u2 8 1;", commands(page));
        assertEquals("Page", Host.get(page, "title"));

        // Eleven complete Text/Uri pairs, four strings each, yet the page keeps only ten commands.
        String[] eleven = new String[44];
        for (int i = 0; i < 11; i++)
            System.arraycopy(new String[] {"Text" + i, "t", "Uri" + i, "u"}, 0, eleven, 4 * i, 4);
        assertEquals(10, ((Vector) Host.get(page("image/png", eleven), "commands")).size());

        // The same kind of headers under text/html give no commands and no title.
        page = page("text/html", "Text0", "a", "Uri0", "u0");
        assertEquals("", commands(page));
        assertNull(Host.get(page, "title"));
    }

    @Test
    public void aLimitedStreamEndsAtItsLimitForReadsAndSkips() throws IOException {
        // Limit 5 over eight bytes: a single read takes one byte and a read of 3 takes three. A
        // read asking for 10 then gets only the 1 byte left, byte 5. After that both read forms
        // give -1 and the position stays at 5.
        LimitedInputStream in = new LimitedInputStream(new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}), 5);
        byte[] buffer = new byte[10];
        assertEquals(1, in.read());
        assertEquals(3, in.read(buffer, 0, 3));
        assertEquals(1, in.read(buffer, 0, 10));
        assertEquals(5, buffer[0]);
        assertEquals(-1, in.read());
        assertEquals(-1, in.read(buffer, 0, 10));
        assertEquals(5, in.getPosition());

        in = new LimitedInputStream(new ByteArrayInputStream(new byte[8]), 5);
        assertEquals(5, in.skip(10));
        assertEquals(-1, in.read());
    }

    @Test
    public void savesWriteRecordsOneToSevenOverTheLastOnesAndSkipAFourthOfZero() throws Exception {
        // The second save to the same store passes null as its second value. The store still has
        // seven records afterwards, with record 2 empty and records 1 and 7 holding the new url
        // and bytes.
        new RecordSaveThread("saved", "url", "2", "3", "4", "5", "6", new byte[] {7}).run();
        RecordSaveThread again = new RecordSaveThread("saved", "url2", null, "3", "4", "5", "6", new byte[] {8, 9});
        again.run();
        assertNull(again.getError());
        RecordStore store = RecordStore.openRecordStore("saved", false);
        assertEquals(7, store.getNumRecords());
        assertEquals("url2", new String(store.getRecord(1)));
        assertEquals(0, store.getRecordSize(2));
        assertEquals("6", new String(store.getRecord(6)));
        assertArrayEquals(new byte[] {8, 9}, store.getRecord(7));
        store.closeRecordStore();

        // With "0" as the fourth value the store is never created; the null check covers
        // listRecordStores returning null when no store exists.
        new RecordSaveThread("skipped", "url", "2", "3", "0", "5", "6", null).run();
        String[] stores = RecordStore.listRecordStores();
        assertFalse(stores != null && Arrays.asList(stores).contains("skipped"));
    }

    /**
     * Builds an HttpConnection whose getResponseCode returns the given value, or throws it when it
     * is an IOException; every other method gets null back.
     */
    static HttpConnection connection(Object responseCode) {
        return (HttpConnection) Proxy.newProxyInstance(HttpConnection.class.getClassLoader(), new Class<?>[] {HttpConnection.class},
            (proxy, method, args) -> {
                if (!method.getName().equals("getResponseCode"))
                    return null;
                if (responseCode instanceof IOException)
                    throw (IOException) responseCode;
                return responseCode;
            });
    }

    @Test
    public void aRequestGivesItsResponseCodeOrThrowsItsFailureToTheCaller() throws Exception {
        // A POST whose connection answers 404 hands that code back unchanged.
        HttpRequestTask request = new HttpRequestTask();
        request.httpUtil = new HttpUtil(Host.midlet);
        request.method = HttpConnection.POST;
        request.url = "start";
        request.connection = connection(404);
        assertEquals(404, request.getResponseCode());

        // This request leaves method unset, and the very same IOException instance must reach the
        // caller.
        IOException refused = new IOException("refused");
        request = new HttpRequestTask();
        request.httpUtil = new HttpUtil(Host.midlet);
        request.url = "start";
        request.connection = connection(refused);
        try {
            request.getResponseCode();
            fail();
        } catch (IOException e) {
            assertSame(refused, e);
        }
    }
}
