// Stands in for an internal of play-services-ads (the bundled ExoPlayer SectionPayloadReader), so that the kept PAT reader role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

import app.ids.IdGenerator;

/** Reads the payload of each section, after init. */
public interface C1_2 {
    void a(Rp data);

    void b(gr adjuster, h output, IdGenerator idGenerator);
}
