package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * The weather servers outside: the city of the phone's address (ip.taobao.com, this machine's address is in the
 * first city of the sample data), the city list the city picker unpacks (config.zip with data/area.xml), and the
 * five-day report per city from data/weather.txt ("city<TAB>weather,high,low,wind,extra;..." a day each, dated
 * from today). A city with no line gets an empty report.
 */
final class WeatherRoutes {
    private final ServerState state;

    WeatherRoutes(ServerState state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.on("ip.taobao.com", "/service/getIpInfo.php", this::ipCity);
        routes.on("config.example", "/API/config.zip", this::areaZip);
        routes.on("weather.example", "/Tools/GetWeather.aspx", this::weather);
    }

    private List<String> lines() {
        try {
            return Files.readAllLines(new File(state.dataDir, "weather.txt").toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Response ipCity(Request r) {
        String city = lines().get(0).split("\t")[0];
        return new Response(200, "application/json; charset=utf-8",
                "{\"code\":0,\"data\":{\"ip\":\"127.0.0.1\",\"city\":\"" + city + "\"}}");
    }

    private Response areaZip(Request r) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry("area.xml"));
            zip.write(Files.readAllBytes(new File(state.dataDir, "area.xml").toPath()));
            zip.closeEntry();
            zip.close();
            return new Response(200, "application/zip", bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Response weather(Request r) {
        String city = r.param("city");
        StringBuilder report = new StringBuilder();
        for (String line : lines()) {
            String[] parts = line.split("\t");
            if (parts.length == 2 && parts[0].equals(city)) {
                Calendar day = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("M月d日", Locale.CHINA);
                for (String d : parts[1].split(";")) {
                    String[] f = d.split(",");
                    report.append(report.length() == 0 ? "cmd:" : "|").append(format.format(day.getTime())).append(',')
                            .append(f[1]).append(',').append(f[0]).append(',').append(f[2]).append(',')
                            .append(f[3]).append(',').append(f[4]);
                    day.add(Calendar.DATE, 1);
                }
            }
        }
        return new Response(200, "text/html; charset=utf-8",
                report.length() == 0 ? "" : "<title>" + report + "</title>");
    }
}
