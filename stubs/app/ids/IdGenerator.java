// Stands in for an internal of play-services-ads (the bundled ExoPlayer TrackIdGenerator), so that the kept PAT reader role of app.core.TypedHolder compiles.
package app.ids;

/** Hands out track ids. */
public final class IdGenerator {
}
