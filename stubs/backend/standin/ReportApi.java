/*
 * Part of the course backend's stand-in (see CourseServer): the statistics reports, their lists and record details, the bill lists.
 * Each report is computed from the dated rows of data.json (customers with their bill items and payments, reservations,
 * caddie rounds) for the period asked and the one before it. A row's "day" counts days from today (0 today, -1 yesterday)
 * and "hour" is its hour, so the current period holds data whenever the stand-in runs.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

class ReportApi {
    static final long DAY = 86400000L;
    /** The pay way that is a signed bill (签单). */
    static final String SIGNING = "P3";
    private final CourseServer s;

    private ReportApi(CourseServer s) {
        this.s = s;
    }

    static void register(CourseServer s) {
        new ReportApi(s).routes();
    }

    private void routes() {
        ToDoubleFunction<JSONObject> one = r -> 1, amount = r -> r.getDoubleValue("amount"), person = r -> r.getDoubleValue("person");
        s.on("GET /api/c/outletTotal", req -> {
            long[] p = span(req);
            String kind = kindOf(req);
            Predicate<JSONObject> code = r -> req.param("code").isEmpty() || req.param("code").equals(r.getString("outlet"));
            Predicate<JSONObject> income = r -> req.param("payIncome").isEmpty() || req.param("payIncome").equals(r.getString("income"));
            List<JSONObject> cur = filter(pays(p[0], p[1]), code), last = filter(pays(p[2], p[3]), code);
            JSONObject dto = new JSONObject();
            card(dto, "total", "compareTatalPercent", cur, last, amount, r -> true);
            card(dto, "income", "compareIncomePercent", cur, last, amount, r -> "YES".equals(r.getString("income")));
            card(dto, "nonrevenue", "compareNonrevenuePercent", cur, last, amount, r -> "NO".equals(r.getString("income")));
            cur = filter(cur, income);
            last = filter(last, income);
            JSONArray line = xy(sum(cur, last, r -> x(kind, at(r), 0), amount), (e, k) -> e.put("x", k));
            JSONArray bars = xy(sum(cur, last, r -> r.getString("payWayId"), amount), (e, k) -> {
                String name = s.find("payWays", "id", k).getString("name");
                e.put("x", name);
                e.put("lastX", name);
                e.put("xcode", k);
            });
            dto.putAll(obj("maxTimePay", max(line, "y"), "maxLastTimePay", max(line, "lastY"), "maxPayWay", max(bars, "y"), "maxLastPayWay", max(bars, "lastY")));
            return obj("outletTotalDto", dto, "outletTimePayDtos", line, "outletPayWayDtos", bars);
        });
        s.on("GET /api/c/reserveTotal", req -> {
            long[] p = span(req);
            String kind = kindOf(req);
            List<JSONObject> cur = rows("reservations", p[0], p[1]), last = rows("reservations", p[2], p[3]);
            JSONObject dto = new JSONObject();
            card(dto, "total", "compareTatalPercent", cur, last, person, r -> true);
            card(dto, "come", "compareComePercent", cur, last, person, r -> r.getBooleanValue("come"));
            card(dto, "nocome", "compareNocomnePercent", cur, last, person, r -> !r.getBooleanValue("come"));
            Predicate<JSONObject> type = r -> !req.param("reserveType").endsWith("COME") || r.getBooleanValue("come") == req.param("reserveType").equals("COME");
            cur = filter(cur, type);
            last = filter(last, type);
            JSONArray line = xy(sum(cur, last, r -> x(kind, at(r), 0), person), (e, k) -> e.put("x", k));
            JSONArray bars = xy(sum(cur, last, r -> r.getString("channel"), person), (e, k) -> e.put("x", k));
            dto.putAll(obj("maxReserveCount", max(line, "y"), "maxLastReserveCount", max(line, "lastY"), "maxLine", max(bars, "y"), "maxLastLine", max(bars, "lastY")));
            return obj("reserveTotalDto", dto, "reserveTimeDtos", line, "reserveLineDtos", bars);
        });
        s.on("GET /api/c/customerTotal", req -> {
            long[] p = span(req);
            String kind = kindOf(req);
            List<JSONObject> cur = rows("customers", p[0], p[1]), last = rows("customers", p[2], p[3]);
            JSONObject dto = new JSONObject();
            card(dto, "totalCount", "compareTotalPercent", cur, last, one, r -> true);
            card(dto, "playCount", "comparePlayPercent", cur, last, one, r -> r.getBooleanValue("play"));
            card(dto, "noPlayCount", "compareNoPlayCountPercent", cur, last, one, r -> !r.getBooleanValue("play"));
            cur = filter(cur, come(req));
            last = filter(last, come(req));
            return obj("customerDto", dto, "customerComeDtoList", xy(sum(cur, last, r -> x(kind, at(r), 0), one), (e, k) -> e.put("x", k)),
                    "customerIdentifyDtoList", xy(sum(cur, last, r -> r.getString("identityId"), one), (e, k) -> {
                        e.put("x", s.find("customers", "identityId", k).getString("identity"));
                        e.put("xid", k);
                    }));
        });
        s.on("GET /api/c/caddies/playTimes/", req -> {
            String kind = req.tail[0].substring(0, 1).toUpperCase() + req.tail[0].substring(1);
            long[] p = period(kind, lng(req, "day"));
            List<JSONObject> cur = rows("caddieRounds", p[0], p[1]), last = rows("caddieRounds", p[2], p[3]);
            double perCaddie = perCaddie(cur), lastPerCaddie = perCaddie(last);
            double time = avg(cur, r -> r.getDoubleValue("minutes") * 60000), lastTime = avg(last, r -> r.getDoubleValue("minutes") * 60000);
            Function<List<JSONObject>, JSONArray> curve = l -> xy(sum(l, new ArrayList<>(), r -> x(kind, at(r), 1), one), (e, k) -> {
                e.put("timerShaft", k);
                e.put("playTimes", e.remove("y"));
                e.remove("lastY");
            });
            Set<String> levels = new java.util.TreeSet<>();
            for (JSONObject r : plus(cur, last)) levels.add(caddie(r).getString("levelId"));
            return obj("totalPlayTimes", obj("totalPlayTimes", cur.size(), "lastPercent", pct(cur.size(), last.size())),
                    "averagePlayTimes", obj("averagePlayTimes", perCaddie, "lastPercent", pct(perCaddie, lastPerCaddie)),
                    "averageTime", obj("averageTime", time, "lastPercent", pct(time, lastTime)),
                    "playTimesCurves", curve.apply(cur), "lastPlayTimesCurves", curve.apply(last),
                    "levelHistograms", levels(levels, cur), "lastLevelHistograms", levels(levels, last));
        });
        s.on("GET /api/c/signing/signingRecords/", req -> {
            if (req.tail[0].equals("list")) {
                long[] p = period(req.param("profix"), lng(req, "day"));
                return CourseServer.page(signed(p[0], p[1]).stream().filter(r -> req.param("signingId").isEmpty() || req.param("signingId").equals(r.getString("signingId")))
                        .map(r -> obj("customerId", r.get("id"), "recordDate", at(r), "consumerCar", r.get("card"), "identityName", r.get("identity"),
                                "status", r.getBooleanValue("paid") ? "已结账" : "未结账", "customerName", r.get("name"), "creatorName", r.get("operator"),
                                "signingName", s.find("signers", "identifier", r.get("signingId")).get("name"), "signed", fee(r)))
                        .collect(Collectors.toList()), req);
            }
            String kind = req.tail[0].substring(0, 1).toUpperCase() + req.tail[0].substring(1);
            long[] p = period(kind, lng(req, "day"));
            List<JSONObject> cur = signed(p[0], p[1]), last = signed(p[2], p[3]);
            ToDoubleFunction<JSONObject> fee = this::fee;
            Predicate<JSONObject> member = r -> "MEMBER".equals(r.getString("identityId"));
            Function<List<JSONObject>, JSONArray> curve = l -> xy(sum(l, new ArrayList<>(), r -> x(kind, at(r), 1), fee), (e, k) -> {
                e.put("timerShaft", k);
                e.put("fee", e.remove("y"));
                e.remove("lastY");
            });
            Map<Object, double[]> bySigner = sum(cur, last, r -> r.getString("signingId"), fee);
            Function<Integer, JSONArray> bars = i -> {
                JSONArray a = new JSONArray();
                bySigner.forEach((k, v) -> a.add(obj("signingId", k, "signingName", s.find("signers", "identifier", k).get("name"), "signingFee", num(v[i]))));
                return a;
            };
            return obj("listDto", obj("first", fees(cur, last, r -> true), "second", fees(cur, last, member), "third", fees(cur, last, member.negate())),
                    "curveList", curve.apply(cur), "lastCurveList", curve.apply(last), "histogramList", bars.apply(0), "lastHistogramList", bars.apply(1));
        });

        s.on("GET /api/c/outletTotal/outletTotalList", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : rows("customers", lng(req, "startTime"), req.params.containsKey("endTime") ? lng(req, "endTime") : Long.MAX_VALUE)) {
                double paid = 0;
                boolean any = false;
                for (JSONObject pay : c.getJSONArray("pays").toJavaList(JSONObject.class)) {
                    if ((req.param("code").isEmpty() || req.param("code").equals(pay.getString("outlet"))) && req.param("payWayId").equals(pay.getString("payWayId"))
                            && (req.param("payIncome").isEmpty() || req.param("payIncome").equals(pay.getString("income")))) {
                        paid += pay.getDoubleValue("amount");
                        any = true;
                    }
                }
                if (any)
                    rows.add(obj("id", c.get("id"), "recordTime", at(c), "consumerCard", c.get("card"), "name", c.get("name"), "identify", c.get("identity"),
                            "payable", num(paid), "operator", c.get("operator"), "cashStatus", c.get("paid"), "playTime", c.get("playTime"),
                            "orderClassification", c.get("orderClassification")));
            }
            return CourseServer.page(rows, req);
        });
        s.on("GET /api/c/reserveTotal/lineList", req -> CourseServer.page(rows("reservations", lng(req, "startTime"), lng(req, "endTime")).stream()
                .filter(r -> r.getString("channel").contains("app") == req.param("lineType").equals("ON_LINE"))
                .filter(r -> !req.param("reserveType").endsWith("COME") || r.getBooleanValue("come") == req.param("reserveType").equals("COME"))
                .map(r -> obj("id", r.get("id"), "reserveTime", at(r), "name", r.get("name"), "identify", r.get("identify"), "person", r.get("person"),
                        "operator", r.get("operator"), "come", r.get("come"), "playTime", r.get("playTime"), "orderClassification", r.get("orderClassification")))
                .collect(Collectors.toList()), req));
        s.on("GET /api/c/customerTotal/identifyList", req -> CourseServer.page(rows("customers", lng(req, "startTime"), lng(req, "endTime")).stream()
                .filter(r -> r.getString("identityId").equals(req.param("id"))).filter(come(req))
                .map(r -> obj("customerId", r.get("id"), "recordDateTime", at(r), "consumerCard", r.get("card"), "name", r.get("name"),
                        "identifyName", r.get("identity"), "amount", num(total(items(r), x -> x.getDoubleValue("payable"))), "play", r.get("play"),
                        "operator", r.get("operator"), "playTime", r.get("playTime")))
                .collect(Collectors.toList()), req));

        s.on("GET /api/c/customerTotal/", req -> {
            JSONObject c = customer(req.tail[0]);
            JSONArray teeTimes = new JSONArray();
            for (JSONObject r : s.table("caddieRounds").toJavaList(JSONObject.class))
                if (c.getString("id").equals(r.getString("customerId")))
                    teeTimes.add(obj("teeTime", r.get("teeTime"), "openBallCave", c.get("ballCave"), "caddie", caddie(r).get("caddieName"), "coursecarnumber", r.get("car")));
            return obj("customerInfoDto", obj("customerId", c.get("id"), "recordDateTime", at(c), "consumerCard", c.get("card"), "name", c.get("name"),
                            "identifyName", c.get("identity"), "lockerno", c.get("lockerNo"), "play", c.get("play"), "cashStatus", c.get("paid"),
                            "bagnumber", c.get("bagNumber"), "openBallCave", c.get("ballCave"), "remark", c.get("remark")),
                    "teeTimeDtoList", teeTimes, "customerItemInfoDtoList", itemInfos(c), "payInfoDtoList", payInfos(c));
        });
        s.on("GET /api/c/reserveTotal/", req -> {
            JSONObject r = s.find("reservations", "id", req.tail[0]);
            if (r == null) throw new CourseServer.Fail(404, "预订不存在");
            JSONObject c = s.find("customers", "id", r.getString("customerId"));
            JSONObject info = obj("reserveTime", at(r));
            for (String k : new String[]{"come", "playTime", "openBallCave", "name", "identify", "operator", "groupName", "person", "phone"})
                info.put(k, r.get(k));
            return obj("reserveInfoDtoList", new JSONArray(List.of(info)), "customerItemInfoDtoList", c == null ? null : itemInfos(c),
                    "payInfoDtoList", c == null ? null : payInfos(c), "remark", r.get("remark"));
        });
        s.on("GET /api/c/caddies/playTimesDetail/", req -> {
            long[] p = period(req.param("postfix"), lng(req, "day"));
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd ");
            return CourseServer.page(rows("caddieRounds", p[0], p[1]).stream().filter(r -> r.getString("caddieId").equals(req.tail[0])).map(r -> {
                JSONObject c = s.find("customers", "id", r.getString("customerId"));
                return obj("teeTimeInfo", date.format(at(r)) + r.getString("teeTime"), "singleDoubleBag", r.get("bag"), "customers", new JSONArray(List.of(
                        obj("consumerCar", c.get("card"), "name", c.get("name"), "identityName", c.get("identity"), "openBallCave", c.get("ballCave")))));
            }).collect(Collectors.toList()), req);
        });
        s.on("GET /api/c/casher/customer/", req -> {
            JSONObject c = customer(req.tail[0]);
            JSONArray items = new JSONArray(), ways = new JSONArray();
            for (JSONObject i : items(c))
                items.add(obj("goodsName", i.get("goodsName"), "orderPlace", i.get("orderPlace"), "consumeNumber", i.get("count"), "payable", i.get("payable")));
            for (JSONObject pay : c.getJSONArray("pays").toJavaList(JSONObject.class)) {
                String way = s.find("payWays", "id", pay.getString("payWayId")).getString("name");
                ways.add(obj("cashWay", way, "cardNo", pay.get("cardNo"), "cardholder", c.get("name"), "cost", pay.get("amount"), "items", new JSONArray(List.of(
                        obj("cashWayName", way, "payFree", pay.get("amount"), "tailNumber", pay.get("cardNo"), "cardholder", c.get("name"))))));
            }
            return obj("recordDate", at(c), "consumerCardNo", c.get("card"), "name", c.get("name"), "identityName", c.get("identity"), "lockerNo", c.get("lockerNo"),
                    "status", c.getBooleanValue("paid") ? "PAIED" : "NO_PAY", "bagNumber", c.get("bagNumber"), "ballCave", c.get("ballCave"), "consumerItems", items,
                    "cashWays", ways, "cashTime", at(c), "cashPerson", obj("name", c.get("cashPerson")), "remark", c.get("remark"));
        });

        s.on("GET /api/c/signing", req -> s.table("signers"));
        s.on("GET /api/c/comsumerItems", req -> {
            long day = period("Day", lng(req, "teeTimeDate"))[0];
            return CourseServer.page(rows("customers", day, day + DAY - 1).stream()
                    .filter(r -> req.param("signingId").isEmpty() || req.param("signingId").equals(r.getString("signingId")))
                    .map(r -> obj("customerId", r.get("id"), "cardNo", r.get("card"), "name", r.get("name"), "identityName", r.get("identity"),
                            "status", r.getBooleanValue("paid") ? "CHECKOUTED" : "NO_CHECKOUT", "cashPerson", r.get("cashPerson"),
                            "totalCost", num(total(items(r), x -> x.getDoubleValue("payable"))), "creatorName", r.get("operator"), "recordDate", at(r)))
                    .collect(Collectors.toList()), req);
        });
    }

    /** The moment of a dated row. */
    static long at(JSONObject row) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(period("Day", System.currentTimeMillis())[0]);
        c.add(Calendar.DATE, row.getIntValue("day"));
        c.add(Calendar.HOUR_OF_DAY, row.getIntValue("hour"));
        return c.getTimeInMillis();
    }

    /** The period of that kind (Day, Week, Month, Quarter, Year) holding t, and the one before: {start, end, lastStart, lastEnd}. */
    static long[] period(String kind, long t) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTimeInMillis(t);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        int field = Calendar.DATE, n = 1;
        switch (kind) {
            case "Week":
                c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                n = 7;
                break;
            case "Quarter":
                c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
                n = 3;
            case "Month":
                c.set(Calendar.DAY_OF_MONTH, 1);
                field = Calendar.MONTH;
                break;
            case "Year":
                c.set(Calendar.DAY_OF_YEAR, 1);
                field = Calendar.YEAR;
                break;
        }
        long start = c.getTimeInMillis();
        c.add(field, n);
        long end = c.getTimeInMillis() - 1;
        c.setTimeInMillis(start);
        c.add(field, -n);
        return new long[]{start, end, c.getTimeInMillis(), start - 1};
    }

    /** The kind of period that startTime..endTime spans. */
    static String kindOf(CourseServer.Req req) {
        long span = lng(req, "endTime") - lng(req, "startTime");
        return span < 2 * DAY ? "Day" : span < 8 * DAY ? "Week" : span < 32 * DAY ? "Month" : span < 93 * DAY ? "Quarter" : "Year";
    }

    /** The period asked by startTime/endTime and the one before it. */
    static long[] span(CourseServer.Req req) {
        long[] p = period(kindOf(req), lng(req, "startTime"));
        return new long[]{lng(req, "startTime"), lng(req, "endTime"), p[2], p[3]};
    }

    /** Where moment t lies on a line chart of that kind: hour, weekday, day of month, month of quarter (from base), or month. */
    static int x(String kind, long t, int base) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        switch (kind) {
            case "Week":
                return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + base;
            case "Month":
                return c.get(Calendar.DAY_OF_MONTH) - 1 + base;
            case "Quarter":
                return c.get(Calendar.MONTH) % 3 + base;
            case "Year":
                return c.get(Calendar.MONTH) + 1;
            default:
                return c.get(Calendar.HOUR_OF_DAY);
        }
    }

    static long lng(CourseServer.Req req, String key) {
        try {
            return Long.parseLong(req.param(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    List<JSONObject> rows(String table, long from, long to) {
        return filter(s.table(table).toJavaList(JSONObject.class), r -> at(r) >= from && at(r) <= to);
    }

    /** The payments of the customers of that time, each with its customer's day and hour. */
    List<JSONObject> pays(long from, long to) {
        List<JSONObject> pays = new ArrayList<>();
        for (JSONObject c : rows("customers", from, to))
            for (JSONObject pay : c.getJSONArray("pays").toJavaList(JSONObject.class))
                pays.add(obj("day", c.get("day"), "hour", c.get("hour")).fluentPutAll(pay));
        return pays;
    }

    /** The customers of that time who signed a bill. */
    List<JSONObject> signed(long from, long to) {
        return filter(rows("customers", from, to), r -> fee(r) > 0 && !r.getString("signingId").isEmpty());
    }

    double fee(JSONObject customer) {
        return total(filter(customer.getJSONArray("pays").toJavaList(JSONObject.class), p -> SIGNING.equals(p.getString("payWayId"))), p -> p.getDoubleValue("amount"));
    }

    JSONObject fees(List<JSONObject> cur, List<JSONObject> last, Predicate<JSONObject> which) {
        return obj("totalSigningFee", num(total(filter(cur, which), this::fee)), "lastTotalSigningFee", num(total(filter(last, which), this::fee)));
    }

    JSONObject customer(String id) throws CourseServer.Fail {
        JSONObject c = s.find("customers", "id", id);
        if (c == null) throw new CourseServer.Fail(404, "客户不存在");
        return c;
    }

    /** A customer's bill items, each with the name of its outlet. */
    List<JSONObject> items(JSONObject customer) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject i : customer.getJSONArray("items").toJavaList(JSONObject.class))
            items.add(obj("orderPlace", s.find("outlets", "code", i.getString("outlet")).get("name")).fluentPutAll(i));
        return items;
    }

    JSONArray itemInfos(JSONObject c) {
        JSONArray a = new JSONArray();
        for (JSONObject i : items(c))
            a.add(obj("goodName", i.get("goodsName"), "orderPlace", i.get("orderPlace"), "count", i.get("count"), "payable", i.get("payable")));
        return a;
    }

    JSONArray payInfos(JSONObject c) {
        JSONArray a = new JSONArray();
        for (JSONObject pay : c.getJSONArray("pays").toJavaList(JSONObject.class))
            a.add(obj("cashTime", at(c), "payType", s.find("payWays", "id", pay.getString("payWayId")).get("name"), "cardNo", pay.get("cardNo"),
                    "cashPerson", c.get("cashPerson"), "amount", pay.get("amount")));
        return a;
    }

    JSONObject caddie(JSONObject round) {
        return s.find("caddies", "caddieId", round.getString("caddieId"));
    }

    double perCaddie(List<JSONObject> rounds) {
        long caddies = rounds.stream().map(r -> r.getString("caddieId")).distinct().count();
        return caddies == 0 ? 0 : Math.round(rounds.size() * 100.0 / caddies) / 100.0;
    }

    /** The rounds of each level, with each caddie's rounds and time. */
    JSONArray levels(Set<String> levels, List<JSONObject> rounds) {
        JSONArray a = new JSONArray();
        for (String level : levels) {
            List<JSONObject> of = filter(rounds, r -> level.equals(caddie(r).getString("levelId")));
            JSONArray caddies = new JSONArray();
            for (String id : of.stream().map(r -> r.getString("caddieId")).collect(Collectors.toCollection(LinkedHashSet::new))) {
                List<JSONObject> mine = filter(of, r -> id.equals(r.getString("caddieId")));
                caddies.add(obj("playTimes", mine.size(), "playTime", (long) total(mine, r -> r.getDoubleValue("minutes") * 60000)).fluentPutAll(s.find("caddies", "caddieId", id)));
            }
            JSONObject any = s.find("caddies", "levelId", level);
            a.add(obj("levelId", level, "levelName", any.get("levelName"), "playTimes", of.size(), "caddieHistograms", caddies));
        }
        return a;
    }

    static Predicate<JSONObject> come(CourseServer.Req req) {
        return r -> req.param("come").isEmpty() || String.valueOf(r.getBooleanValue("play")).equals(req.param("come"));
    }

    /** A card's number and its change against the last period. */
    static void card(JSONObject dto, String key, String compareKey, List<JSONObject> cur, List<JSONObject> last, ToDoubleFunction<JSONObject> v, Predicate<JSONObject> which) {
        double now = total(filter(cur, which), v), before = total(filter(last, which), v);
        dto.put(key, num(now));
        dto.put(compareKey, String.format("%.2f%%", pct(now, before)));
    }

    static double pct(double now, double before) {
        return before == 0 ? (now == 0 ? 0 : 100) : Math.round((now - before) * 10000 / before) / 100.0;
    }

    /** Sums v over both periods' rows by key: key -> {this period, last period}. */
    static Map<Object, double[]> sum(List<JSONObject> cur, List<JSONObject> last, Function<JSONObject, Object> key, ToDoubleFunction<JSONObject> v) {
        Map<Object, double[]> m = new TreeMap<>();
        for (JSONObject r : cur) m.computeIfAbsent(key.apply(r), k -> new double[2])[0] += v.applyAsDouble(r);
        for (JSONObject r : last) m.computeIfAbsent(key.apply(r), k -> new double[2])[1] += v.applyAsDouble(r);
        return m;
    }

    /** One {y, lastY} entry per key, labelled by the given action. */
    static JSONArray xy(Map<Object, double[]> sums, java.util.function.BiConsumer<JSONObject, Object> label) {
        JSONArray a = new JSONArray();
        sums.forEach((k, v) -> {
            JSONObject e = obj("y", num(v[0]), "lastY", num(v[1]));
            label.accept(e, k);
            a.add(e);
        });
        return a;
    }

    static long max(JSONArray a, String key) {
        return a.stream().mapToLong(e -> ((JSONObject) e).getLongValue(key)).max().orElse(0);
    }

    static double total(List<JSONObject> rows, ToDoubleFunction<JSONObject> v) {
        return rows.stream().mapToDouble(v).sum();
    }

    static double avg(List<JSONObject> rows, ToDoubleFunction<JSONObject> v) {
        return rows.isEmpty() ? 0 : total(rows, v) / rows.size();
    }

    static List<JSONObject> filter(List<JSONObject> rows, Predicate<JSONObject> keep) {
        return rows.stream().filter(keep).collect(Collectors.toList());
    }

    static List<JSONObject> plus(List<JSONObject> a, List<JSONObject> b) {
        List<JSONObject> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    static Object num(double d) {
        return d == Math.rint(d) ? (Object) (long) d : (Object) d;
    }

    static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }
}
