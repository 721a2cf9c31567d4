// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.config.structure.provider;

import com.inet.config.ConfigKey;
import com.inet.config.structure.model.ConfigCondition;
import com.inet.config.structure.model.ConfigConditionAction;

public class ConditionGenerator
{
    public ConfigCondition createCondition()
    {
        return new ConfigCondition();
    }

    public ConfigConditionAction enableActionFor( ConfigCondition condition, ConfigKey key )
    {
        return new ConfigConditionAction( condition, key );
    }
}
