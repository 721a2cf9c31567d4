// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.config.structure.provider;

import com.inet.config.structure.ConfigStructure;
import com.inet.config.structure.model.ConfigCategory;
import com.inet.config.structure.model.ConfigConditionAction;
import com.inet.config.structure.model.ConfigGroup;
import com.inet.config.structure.model.ConfigProperty;
import com.inet.config.structure.model.ConfigPropertyGroup;
import com.inet.config.structure.model.ConfigValidationMsg;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface ConfigStructureProvider
{
    void addGroupsTo( Set<ConfigGroup> update, boolean advanced, ConfigStructureSettings settings );

    void addCategoriesTo( Set<ConfigCategory> update, String group, boolean advanced, ConfigStructureSettings settings );

    URL getCategoryIcon( String category );

    void addPropertyGroupsTo( Set<ConfigPropertyGroup> update, String category, boolean advanced, ConfigStructureSettings settings );

    void addPropertiesTo( Set<ConfigProperty> update, String propertyGroup, boolean advanced, ConfigStructureSettings settings );

    ConfigStructure.SaveState save( String key, String value, ConfigStructureSettings settings );

    void validate( String categoryKey, ArrayList<ConfigValidationMsg> messages, ArrayList<ConfigConditionAction> actions, ConfigStructureSettings settings );

    void addConditionsTo( List<ConfigConditionAction> actions, String categoryKey, boolean advanced, ConfigStructureSettings settings );

    String getApplicationKey();
}
