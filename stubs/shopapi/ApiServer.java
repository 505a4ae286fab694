// Stand-in for the shop's web API, written for this project: the real server cannot be had, so this
// small HTTP server answers the app's two requests (overview.php and download_csv.php under /api/),
// computing every answer from the sales in sales.csv. The JDK's HTTP server, and Gson for the JSON.
package shopapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;

public final class ApiServer {

    /**
     * Settings of the accounts in the data file: tax_included ("1" or "0") and currency_symbol.
     * Every account in the data file needs an entry here.
     */
    private static final Map<String, String[]> ACCOUNTS = Map.of(
            "100000000000000000001", new String[]{"1", "\u20ac"},
            "100000000000000000002", new String[]{"0", "$"});

    /** One line of the data file. time is epoch ms; cash, card and gift are cents, gift <= 0. */
    record Sale(String account, long time, String biller, int channel, String category,
            String item, long quantity, int taxRate, long cash, long card, long gift) {

        /** What the sale is worth: the gift column is stored negative, so it is subtracted. */
        long amount() {
            return cash + card - gift;
        }
    }

    private final List<Sale> sales;
    /** The known accounts: those with lines in the data file. */
    private final Set<String> accounts = new HashSet<>();

    private ApiServer(List<Sale> sales) {
        this.sales = sales;
        sales.forEach(sale -> accounts.add(sale.account()));
    }

    public static void main(String[] args) {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: java shopapi.ApiServer PORT [DATAFILE]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        HttpServer server = args.length == 2 ? start(port, Path.of(args[1])) : start(port);
        System.out.println("shop API on http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with the shipped sales.csv. */
    public static HttpServer start(int port) {
        try (InputStream in = ApiServer.class.getResourceAsStream("/shopapi/sales.csv")) {
            if (in == null) {
                throw new IOException("/shopapi/sales.csv is not on the class path");
            }
            return start(port, load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with the given data file. */
    public static HttpServer start(int port, Path dataFile) {
        try (InputStream in = Files.newInputStream(dataFile)) {
            return start(port, load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static HttpServer start(int port, List<Sale> sales) throws IOException {
        ApiServer api = new ApiServer(sales);
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/api/", api::handle);
        server.start();
        return server;
    }

    /**
     * Reads the data file: '#' comment lines, a header line, then one sale per line. Sale times
     * are today's local midnight minus days_back days, at the given time of day.
     */
    static List<Sale> load(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        List<Sale> sales = new ArrayList<>();
        boolean header = true;
        int lineNumber = 0;
        for (String line; (line = reader.readLine()) != null; ) {
            lineNumber++;
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            if (header) {
                header = false;
                continue;
            }
            String[] f = line.split(",", -1);
            try {
                if (f.length != 12) {
                    throw new IllegalArgumentException("expected 12 fields, found " + f.length);
                }
                if (!ACCOUNTS.containsKey(f[0])) {
                    throw new IllegalArgumentException("no settings for account " + f[0]);
                }
                String[] hm = f[2].split(":");
                int hour = Integer.parseInt(hm[0]);
                int minute = hm.length == 2 ? Integer.parseInt(hm[1]) : -1;
                if (hour > 23 || minute < 0 || minute > 59) {
                    throw new IllegalArgumentException("time is not HH:mm: " + f[2]);
                }
                int channel = Integer.parseInt(f[4]);
                if (channel != 1 && channel != 2) {
                    throw new IllegalArgumentException("channel is not 1 or 2: " + f[4]);
                }
                Calendar time = (Calendar) today.clone();
                time.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(f[1]));
                time.set(Calendar.HOUR_OF_DAY, hour);
                time.set(Calendar.MINUTE, minute);
                sales.add(new Sale(f[0], time.getTimeInMillis(), f[3], channel, f[5], f[6],
                        Long.parseLong(f[7]), Integer.parseInt(f[8]),
                        Long.parseLong(f[9]), Long.parseLong(f[10]), Long.parseLong(f[11])));
            } catch (RuntimeException e) {
                throw new IOException("sales data line " + lineNumber + ": " + e.getMessage(), e);
            }
        }
        sales.sort(Comparator.comparingLong(Sale::time));
        return sales;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.equals("/api/overview.php") && method.equals("POST")) {
                overview(exchange);
            } else if (path.equals("/api/download_csv.php") && method.equals("GET")) {
                downloadCsv(exchange);
            } else {
                send(exchange, 404, "text/plain", "not found\n");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", "error: " + e + "\n");
        }
    }

    /** POST overview.php: the seven result sets for one account and period, as JSON. */
    private void overview(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parseForm(body);
        String account = exchange.getRequestHeaders().getFirst("account_id");
        if (account == null || !accounts.contains(account)) {
            send(exchange, 200, "application/json", "[[{\"status\":\"unauthorized\"}]]");
            return;
        }
        long previousFrom;
        long from;
        long to;
        boolean oneDay;
        try {
            previousFrom = millis(params.get("previous_from_time"));
            from = millis(params.get("selected_from_time"));
            to = millis(params.get("selected_to_time"));
            String isOneDay = params.get("is_one_day_selected");
            if (!"true".equals(isOneDay) && !"false".equals(isOneDay)) {
                throw new IllegalArgumentException();
            }
            oneDay = isOneDay.equals("true");
        } catch (IllegalArgumentException e) {
            send(exchange, 200, "application/json", "[[{\"status\":\"bad_request\"}]]");
            return;
        }

        long now = System.currentTimeMillis();
        List<Sale> happened = new ArrayList<>();
        for (Sale sale : sales) {
            if (sale.account().equals(account) && sale.time() <= now) {
                happened.add(sale);
            }
        }

        // Result set 1: the app's grid of slots, one row per slot with sales. Like the app, the
        // walk stops after the slot whose start plus one hour or day (in ms) is later than now.
        List<Map<String, String>> slots = new ArrayList<>();
        Calendar slot = Calendar.getInstance();
        slot.setTimeInMillis(previousFrom);
        int next = 0;
        while (slot.getTimeInMillis() <= to && next < happened.size()) {
            long start = slot.getTimeInMillis();
            boolean last = start + (oneDay ? 3600000L : 86400000L) > now;
            slot.add(oneDay ? Calendar.HOUR_OF_DAY : Calendar.DAY_OF_MONTH, 1);
            long end = slot.getTimeInMillis();
            long cash = 0;
            long card = 0;
            long gift = 0;
            boolean any = false;
            for (; next < happened.size() && happened.get(next).time() < end; next++) {
                Sale sale = happened.get(next);
                if (sale.time() >= start) {
                    cash += sale.cash();
                    card += sale.card();
                    gift += sale.gift();
                    any = true;
                }
            }
            if (any) {
                slots.add(row("payment_time", start, "payment_cash", cash, "payment_card", card,
                        "payment_gift", gift));
            }
            if (last) {
                break;
            }
        }

        // Result sets 2 to 6: the sales of the selected period.
        TreeMap<Integer, Long> taxable = new TreeMap<>();
        long[][] channels = new long[2][2];
        Map<String, long[]> categories = new LinkedHashMap<>();
        TreeMap<String, long[]> billers = new TreeMap<>();
        List<Map<String, String>> items = new ArrayList<>();
        for (Sale sale : happened) {
            if (sale.time() < from || sale.time() > to) {
                continue;
            }
            taxable.merge(sale.taxRate(), sale.amount(), Long::sum);
            channels[sale.channel() - 1][0] += sale.cash();
            channels[sale.channel() - 1][1] += sale.card();
            long[] category = categories.computeIfAbsent(sale.category(), k -> new long[2]);
            category[0] += sale.cash();
            category[1] += sale.card();
            long[] biller = billers.computeIfAbsent(sale.biller(), k -> new long[3]);
            biller[0] += sale.cash();
            biller[1] += sale.card();
            biller[2] += sale.gift();
            items.add(row("item_quantity", sale.quantity(), "item_name", sale.item(),
                    "payment_time", sale.time(), "payment_cash", sale.cash(),
                    "payment_card", sale.card(), "payment_gift", sale.gift()));
        }
        List<Map<String, String>> taxes = new ArrayList<>();
        taxable.forEach((rate, amount) -> taxes.add(row("tax_rate", rate, "taxable_amount", amount)));
        List<Map<String, String>> channelRows = List.of(
                row("payment_cash", channels[0][0], "payment_card", channels[0][1]),
                row("payment_cash", channels[1][0], "payment_card", channels[1][1]));
        List<Map<String, String>> categoryRows = new ArrayList<>();
        categories.entrySet().stream()
                .sorted(Comparator.comparingLong((Map.Entry<String, long[]> e) ->
                        -(e.getValue()[0] + e.getValue()[1])).thenComparing(Map.Entry::getKey))
                .forEach(e -> categoryRows.add(row("parent_category_name", e.getKey(),
                        "payment_cash", e.getValue()[0], "payment_card", e.getValue()[1])));
        List<Map<String, String>> billerRows = new ArrayList<>();
        billers.forEach((name, sums) -> billerRows.add(row("biller_name", name,
                "payment_cash", sums[0], "payment_card", sums[1], "payment_gift", sums[2])));

        String[] settings = ACCOUNTS.get(account);
        List<Map<String, String>> status = List.of(row("status", "ok", "tax_included", settings[0],
                "currency_symbol", settings[1]));
        send(exchange, 200, "application/json", new Gson().toJson(List.of(status, slots, taxes, channelRows,
                categoryRows, billerRows, items)));
    }

    /** GET download_csv.php?...&b=account&c=from&d=to: the account's sales in [c, d] as CSV. */
    private void downloadCsv(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        String account = params.get("b");
        if (account == null || !accounts.contains(account)) {
            send(exchange, 403, "text/plain", "unknown account\n");
            return;
        }
        long from;
        long to;
        try {
            from = millis(params.get("c"));
            to = millis(params.get("d"));
        } catch (IllegalArgumentException e) {
            send(exchange, 400, "text/plain", "c and d must be times in epoch milliseconds\n");
            return;
        }
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        StringBuilder csv = new StringBuilder(
                "time,biller,channel,category,item,quantity,tax_rate,cash,card,gift\n");
        for (Sale sale : sales) {
            if (sale.account().equals(account) && sale.time() >= from && sale.time() <= to
                    && sale.time() <= now) {
                StringJoiner line = new StringJoiner(",", "", "\n");
                line.add(format.format(sale.time())).add(csvField(sale.biller()))
                        .add(String.valueOf(sale.channel())).add(csvField(sale.category()))
                        .add(csvField(sale.item())).add(String.valueOf(sale.quantity()))
                        .add(String.valueOf(sale.taxRate())).add(String.valueOf(sale.cash()))
                        .add(String.valueOf(sale.card())).add(String.valueOf(sale.gift()));
                csv.append(line);
            }
        }
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"sales.csv\"");
        send(exchange, 200, "text/csv", csv.toString());
    }

    /** A period bound: a non-negative number of epoch milliseconds. */
    private static long millis(String value) {
        if (value == null) {
            throw new IllegalArgumentException("missing time");
        }
        long millis = Long.parseLong(value);
        if (millis < 0) {
            throw new IllegalArgumentException("negative time");
        }
        return millis;
    }

    /** Parses "a=1&b=2" (form body or query string); the first value of a name wins. */
    private static Map<String, String> parseForm(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** A row of a result set from name, value pairs; every value is given as a string. */
    private static Map<String, String> row(Object... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
        }
        return row;
    }

    private static String csvField(String text) {
        if (text.contains(",") || text.contains("\"") || text.contains("\n")) {
            return "\"" + text.replace("\"", "\"\"") + "\"";
        }
        return text;
    }

    private static void send(HttpExchange exchange, int status, String type, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
