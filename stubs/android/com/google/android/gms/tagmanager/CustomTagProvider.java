// Stand-in for Google Tag Manager's CustomTagProvider, which no registry here serves: the app's
// GTM*Provider classes implement it, and Tag Manager would call execute() with each tag's values.
package com.google.android.gms.tagmanager;

import java.util.Map;

public interface CustomTagProvider {
    void execute(Map<String, Object> event);
}
