// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.config.structure.model;

import com.inet.config.ConfigKey;

import java.util.Map;

/**
 * Enables a field while its condition holds
 */
public class ConfigConditionAction
{
    private final ConfigCondition condition;

    private final ConfigKey key;

    public ConfigConditionAction( ConfigCondition condition, ConfigKey key )
    {
        this.condition = condition;
        this.key = key;
    }

    public ConfigKey getKey()
    {
        return key;
    }

    public boolean isEnabled( Map<String, String> values )
    {
        return condition.isMet( values );
    }
}
