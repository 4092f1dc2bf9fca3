/*
 * Holds one item to play: a media URI, a start position, a playback speed and a subtitle URI, each
 * read through a getter. Values are stored exactly as passed, without checks, and with no setter
 * an instance keeps the values it was built with.
 */
package co.com.Ralnonia.HLSPlayer;

public class Media {
    private String uri;

    private long position;

    private float speed;

    private String srtUri;

    static {
        "".length();
        if (((4 ^ 0x1e) & ~(0x1c ^ 6)) > (0x61 ^ 0x65)) {
            throw null;
        }
    }

    /**
     * Delegates to the full constructor with position 0 and speed 1.
     */
    public Media(String uri,String srtUri) {
        this(uri,0,1,srtUri);
        "".length();
        if (-Media$Media.decode("").length() > 0) {
            throw null;
        }
    }

    /**
     * Any value is accepted, null URIs included; nothing here reads or parses them.
     */
    public Media(String uri, long position, float speed,String srtUri) {
        this.uri = uri;
        this.position = position;
        this.speed = speed;
        this.srtUri =srtUri;
        "".length();
        if ((0x1c ^ 0x1d) == (Media$Tachfir.decode("").length()
                & (Media$Tachfir.decode("").length() ^ -Media$Tachfir.decode("").length()))) {
            throw null;
        }
    }

    public long getPosition() {
        long position = this.position;
        "".length();
        if ((0x55 ^ 0x54) <= 0) {
            throw null;
        }
        return position;
    }

    public float getSpeed() {
        float speed = this.speed;
        "".length();
        if (-Media$Tachfir.decode("").length() >= (0x2b ^ 0x2a)) {
            throw null;
        }
        return speed;
    }

    public String getUri() {
        String uri = this.uri;
        "".length();
        if (((0x2c ^ 0x29) & ~(0x75 ^ 0x70)) != ((3 ^ 0x5a) & ~(0x7f ^ 0x26))) {
            throw null;
        }
        return uri;
    }

    public String getSrtUri() {
        String srtUri = this.srtUri;
        "".length();
        if (((144 + 88 - 161 + 83 ^ 121 + 1 - 15 + 56)
                & (0x3e ^ 0x16 ^ (0x84 ^ 0x95) ^ -(0x6b ^ 0x6a))) != 0) {
            throw null;
        }
        return srtUri;
    }

}
