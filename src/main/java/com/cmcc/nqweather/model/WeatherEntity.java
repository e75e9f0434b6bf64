/*
 * Carries one day's weather and air readings as plain strings, with a getter and setter per field
 * and a toString for logging. WeatherParser fills a list of these through Gson. By default Gson
 * matches JSON keys to the private field names, so each field's name is its wire key, and a
 * renamed field is left null without any error. Nothing here parses, checks or converts a value:
 * numbers and dates stay as the text the service sent, and every field is null until set.
 */
package com.cmcc.nqweather.model;

/**
 * Has only the implicit no-argument constructor. Gson uses it to create instances and then writes
 * the fields directly.
 */
public class WeatherEntity {

    /**
     * Every field starts as null, so a key missing from the JSON reads back as null rather than an
     * empty string; callers must check before calling methods on a value.
     */
    private String day = null;

    /**
     * The air group, airquality through pm10, keeps the service's spelling, including
     * airqulitydesc. Correcting the spelling of a field would stop Gson from filling it.
     */
    private String airquality = null;

    private String airaqi = null;

    private String pmtwentyfour = null;

    private String airqulitydesc = null;

    private String co = null;

    private String no2 = null;

    private String so2 = null;

    private String o3 = null;

    private String pm10 = null;

    /**
     * Unlike its neighbours, this name is camel-cased, so Gson fills it only from a key spelled
     * publishDateTime with the same capitals. It is a separate field from publishdate below.
     */
    private String publishDateTime = null;

    private String forcastdate = null;

    /**
     * The rt-prefixed fields are separate from the plain weather, winddirection and windpower
     * fields. toString prints rtweather but neither rt wind field.
     */
    private String rtweather = null;

    private String actualtemperature = null;

    private String rtwinddirection = null;

    private String rtwindpower = null;

    private String rtrelativehumidity = null;

    private String lunarcalendar = null;

    private String publishdate = null;

    private String winddirection = null;

    private String windpower = null;

    private String temperature = null;

    private String weather = null;

    private String ultraviolethint = null;

    private String uvleveldescription = null;

    /**
     * High and low temperatures are strings, so they must be parsed before comparing; compared as
     * text, "9" sorts after "12".
     */
    private String hitemperature = null;

    private String lotemperature = null;

    /**
     * toString prints this field last, with no separator after it.
     */
    private String weathersign = null;

    /**
     * @return the actualtemperature
     */
    public String getActualtemperature() {
        // Returns the stored reference unchanged, which is null when the JSON lacked the key.
        return actualtemperature;
    }

    /**
     * @return the airaqi
     */
    public String getAiraqi() {
        return airaqi;
    }

    /**
     * @return the airquality
     */
    public String getAirquality() {
        return airquality;
    }

    /**
     * @return the airqulitydesc
     */
    public String getAirqulitydesc() {
        return airqulitydesc;
    }

    /**
     * 一氧化碳
     * 
     * @return the co
     */
    public String getCo() {
        return co;
    }

    /**
     * @return the day
     */
    public String getDay() {
        return day;
    }

    /**
     * @return the forcastdate
     */
    public String getForcastdate() {
        return forcastdate;
    }

    /**
     * @return the hitemperature
     */
    public String getHitemperature() {
        return hitemperature;
    }

    /**
     * @return the lotemperature
     */
    public String getLotemperature() {
        return lotemperature;
    }

    /**
     * @return the lunarcalendar
     */
    public String getLunarcalendar() {
        return lunarcalendar;
    }

    /**
     * 二氧化氮
     * 
     * @return the no2
     */
    public String getNo2() {
        return no2;
    }

    /**
     * @return the o3
     */
    public String getO3() {
        return o3;
    }

    /**
     * @return the pm10
     */
    public String getPm10() {
        return pm10;
    }

    /**
     * The accessors here read and write the field with no copying or validation. Gson does not
     * call them, so logic added to a setter will not run for parsed data.
     */
    public String getPmtwentyfour() {
        return pmtwentyfour;
    }

    /**
     * @return the publishDateTime
     */
    public String getPublishDateTime() {
        return publishDateTime;
    }

    /**
     * @return the publishdate
     */
    public String getPublishdate() {
        return publishdate;
    }

    /**
     * @return the rtrelativehumidity
     */
    public String getRtrelativehumidity() {
        return rtrelativehumidity;
    }

    /**
     * @return the rtweather
     */
    public String getRtweather() {
        return rtweather;
    }

    /**
     * @return the rtwinddirection
     */
    public String getRtwinddirection() {
        return rtwinddirection;
    }

    /**
     * @return the rtwindpower
     */
    public String getRtwindpower() {
        return rtwindpower;
    }

    /**
     * 二氧化硫
     * 
     * @return the so2
     */
    public String getSo2() {
        return so2;
    }

    /**
     * @return the temperature
     */
    public String getTemperature() {
        return temperature;
    }

    /**
     * @return the ultraviolethint
     */
    public String getUltraviolethint() {
        return ultraviolethint;
    }

    /**
     * @return the uvleveldescription
     */
    public String getUvleveldescription() {
        return uvleveldescription;
    }

    /**
     * @return the weather
     */
    public String getWeather() {
        return weather;
    }

    /**
     * @return the weathersign
     */
    public String getWeathersign() {
        return weathersign;
    }

    /**
     * @return the winddirection
     */
    public String getWinddirection() {
        return winddirection;
    }

    /**
     * @return the windpower
     */
    public String getWindpower() {
        return windpower;
    }

    /**
     * @param actualtemperature the actualtemperature to set
     */
    public void setActualtemperature(String actualtemperature) {
        this.actualtemperature = actualtemperature;
    }

    /**
     * @param airaqi the airaqi to set
     */
    public void setAiraqi(String airaqi) {
        this.airaqi = airaqi;
    }

    /**
     * @param airquality the airquality to set
     */
    public void setAirquality(String airquality) {
        this.airquality = airquality;
    }

    /**
     * @param airqulitydesc the airqulitydesc to set
     */
    public void setAirqulitydesc(String airqulitydesc) {
        this.airqulitydesc = airqulitydesc;
    }

    /**
     * 一氧化碳
     * 
     * @param co 一氧化碳
     */
    public void setCo(String co) {
        this.co = co;
    }

    /**
     * @param day the day to set
     */
    public void setDay(String day) {
        // Setters overwrite without checks, so passing null clears a value, and toString then
        // prints day=null.
        this.day = day;
    }

    /**
     * @param forcastdate the forcastdate to set
     */
    public void setForcastdate(String forcastdate) {
        this.forcastdate = forcastdate;
    }

    /**
     * @param hitemperature the hitemperature to set
     */
    public void setHitemperature(String hitemperature) {
        this.hitemperature = hitemperature;
    }

    /**
     * @param lotemperature the lotemperature to set
     */
    public void setLotemperature(String lotemperature) {
        this.lotemperature = lotemperature;
    }

    /**
     * @param lunarcalendar the lunarcalendar to set
     */
    public void setLunarcalendar(String lunarcalendar) {
        this.lunarcalendar = lunarcalendar;
    }

    /**
     * 二氧化氮
     * 
     * @param no2 the no2 to set
     */
    public void setNo2(String no2) {
        this.no2 = no2;
    }

    /**
     * @param o3 the o3 to set
     */
    public void setO3(String o3) {
        this.o3 = o3;
    }

    /**
     * @param pm10 the pm10 to set
     */
    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    /**
     * Stores the value unchanged; toString reports this field under the label pm25.
     */
    public void setPmtwentyfour(String pmtwentyfour) {
        this.pmtwentyfour = pmtwentyfour;
    }

    /**
     * @param publishDateTime the publishDateTime to set
     */
    public void setPublishDateTime(String publishDateTime) {
        this.publishDateTime = publishDateTime;
    }

    /**
     * @param publishdate the publishdate to set
     */
    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    /**
     * @param rtrelativehumidity the rtrelativehumidity to set
     */
    public void setRtrelativehumidity(String rtrelativehumidity) {
        this.rtrelativehumidity = rtrelativehumidity;
    }

    /**
     * @param rtweather the rtweather to set
     */
    public void setRtweather(String rtweather) {
        this.rtweather = rtweather;
    }

    /**
     * @param rtwinddirection the rtwinddirection to set
     */
    public void setRtwinddirection(String rtwinddirection) {
        this.rtwinddirection = rtwinddirection;
    }

    /**
     * @param rtwindpower the rtwindpower to set
     */
    public void setRtwindpower(String rtwindpower) {
        this.rtwindpower = rtwindpower;
    }

    /**
     * 二氧化硫
     * 
     * @param so2 the so2 to set
     */
    public void setSo2(String so2) {
        this.so2 = so2;
    }

    /**
     * @param temperature the temperature to set
     */
    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    /**
     * @param ultraviolethint the ultraviolethint to set
     */
    public void setUltraviolethint(String ultraviolethint) {
        this.ultraviolethint = ultraviolethint;
    }

    /**
     * @param uvleveldescription the uvleveldescription to set
     */
    public void setUvleveldescription(String uvleveldescription) {
        this.uvleveldescription = uvleveldescription;
    }

    /**
     * @param weather the weather to set
     */
    public void setWeather(String weather) {
        this.weather = weather;
    }

    /**
     * @param weathersign the weathersign to set
     */
    public void setWeathersign(String weathersign) {
        this.weathersign = weathersign;
    }

    /**
     * @param winddirection the winddirection to set
     */
    public void setWinddirection(String winddirection) {
        this.winddirection = winddirection;
    }

    /**
     * @param windpower the windpower to set
     */
    public void setWindpower(String windpower) {
        this.windpower = windpower;
    }

    @Override
    public String toString() {
        // The buffer is local to this call, so its synchronization has no effect on the result.
        StringBuffer sb = new StringBuffer();
        // Day is followed by "; " and the measurement fields by ", ", so a line reads like day=3;
        // currentTemp=21, airQuality=... and null fields print as the text null.
        sb.append("day=" + day + "; ");
        // Labels here differ from the field names: actualtemperature prints as currentTemp and
        // pmtwentyfour as pm25, so search logs by these labels.
        sb.append("currentTemp=" + actualtemperature + ", ");
        sb.append("airQuality=" + airquality + ", ");
        sb.append("airAqi=" + airaqi + ", ");
        sb.append("pm25=" + pmtwentyfour + ", ");
        sb.append("airQualityDesc=" + airqulitydesc + ", ");
        // Several fields are never printed, among them temperature, hitemperature, lotemperature,
        // windpower, the publish and forecast dates and the UV fields, so a log line does not show
        // the whole entity.
        sb.append("lunarcalendar=" + lunarcalendar + ", ");
        sb.append("windDirection=" + winddirection + ", ");
        sb.append("weather=" + weather + ", ");
        sb.append("rtweather=" + rtweather+ ", ");
        sb.append("co=" + co + ", ");
        sb.append("no2=" + no2 + ", ");
        sb.append("so2=" + so2 + ", ");
        sb.append("pm10=" + pm10 + ", ");
        // o3 ends with "; " to set off weathersign, the final entry.
        sb.append("o3=" + o3 + "; ");
        sb.append("weathersign=" + weathersign);
        return sb.toString();
    }
}
