/*
 * Immutable value object: the constructor sets all eight fields once and getters expose them. The
 * DAO stores and rebuilds it in the same field order.
 */
package history;

/**
 * A row of continue_watching: a title the user started, with where playback stopped.
 */
public class WatchHistoryEntry {

    private final String id;
    private final String title;
    private final String imageUrl;
    /**
     * Fraction of the stream watched. DetailsActivity computes it as position divided by duration;
     * for example, 150000 / 600000 gives 0.25, and an unknown duration gives 0.
     */
    private final float progress;
    /**
     * Playback position in milliseconds where playback stopped.
     */
    private final long position;
    private final String streamUrl;
    private final String type;
    private final String videoType;

    public WatchHistoryEntry(String id, String title, String imageUrl, float progress, long position,
                             String streamUrl, String type, String videoType) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.progress = progress;
        this.position = position;
        this.streamUrl = streamUrl;
        this.type = type;
        this.videoType = videoType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public float getProgress() {
        return progress;
    }

    public long getPosition() {
        return position;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getType() {
        return type;
    }

    public String getVideoType() {
        return videoType;
    }
}
