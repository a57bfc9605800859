// Stand-in for the User Messaging Platform (not served by any registry we reach): a consent service is not rebuilt.
// The consent information update succeeds, no form is required, and ads may be requested.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
