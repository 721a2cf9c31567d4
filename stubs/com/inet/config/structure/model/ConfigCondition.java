// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.config.structure.model;

import java.util.Map;

/**
 * A condition that a field's value equals a given value
 */
public class ConfigCondition
{
    private String property;

    private Object value;

    public ConfigCondition property( String property )
    {
        this.property = property;
        return this;
    }

    public ConfigCondition equals()
    {
        return this;
    }

    public ConfigCondition value( Object value )
    {
        this.value = value;
        return this;
    }

    /**
     * Whether the condition holds for the values shown in the form, by field key
     */
    public boolean isMet( Map<String, String> values )
    {
        return String.valueOf( value ).equals( values.get( property ) );
    }
}
