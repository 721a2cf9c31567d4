// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.config;

public class ConfigKey
{
    private final String key;

    private final String defaultValue;

    public ConfigKey( String key, String defaultValue, Class<?> type )
    {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getKey()
    {
        return key;
    }

    public String getDefault()
    {
        return defaultValue;
    }
}
