/*
 * Holds the settings that ExoMediaPlayer reads each time it builds a media source. The application
 * id goes into the HTTP user agent. The cache is used only when isCache is true and cachePath is
 * not null, so changes take effect at the next load.
 */
package co.com.Ralnonia.HLSPlayer;

public class Config {
    private String applicationId = "";
    private ErrorReporter errorReporter;
    private boolean cache;
    private String cachePath;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public ErrorReporter getErrorReporter() {
        return errorReporter;
    }

    public void setErrorReporter(ErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }
}
