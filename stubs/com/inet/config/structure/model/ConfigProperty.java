// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.config.structure.model;

public class ConfigProperty
{
    private final int priority;

    private final String key;

    private final String label;

    private final String value;

    private final String tooltip;

    private final String placeholder;

    public ConfigProperty( int priority, String key, String type, String label, String value, String tooltip, String placeholder )
    {
        this.priority = priority;
        this.key = key;
        this.label = label;
        this.value = value;
        this.tooltip = tooltip;
        this.placeholder = placeholder;
    }

    public int getPriority()
    {
        return priority;
    }

    public String getKey()
    {
        return key;
    }

    public String getLabel()
    {
        return label;
    }

    public String getValue()
    {
        return value;
    }

    public String getTooltip()
    {
        return tooltip;
    }

    public String getPlaceholder()
    {
        return placeholder;
    }
}
