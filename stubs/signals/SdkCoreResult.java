// Stands in for an internal of play-services-ads (the SDK core initialization result), so that the kept signal-collection role of app.callbacks.CallbackAdapter compiles.
package signals;

/** Whether the SDK core web view came up. */
public final class SdkCoreResult {
}
