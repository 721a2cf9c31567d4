// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention( RetentionPolicy.RUNTIME )
public @interface PluginInfo
{
    String id();

    String dependencies();

    String optionalDependencies();

    String group();

    String version();

    String icon();
}
