/*
 * Contributes the page-range filter's settings to the profile configuration: an on/off switch plus
 * two range texts and two end numbers in the filter-optimizing property group. Defaults are read
 * from the profile of the current settings, or from a fresh DefaultProfile when there is none.
 * save writes changed values back into that profile and persists it for the current user account.
 * validate checks the range and end entries, and addConditionsTo enables the plugin's fields only
 * while the switch is on.
 */
package com.inet.pdfc.filter.page.structure;

import com.inet.config.ConfigKey;
import com.inet.config.structure.ConfigStructure;
import com.inet.config.structure.model.BooleanConfigProperty;
import com.inet.config.structure.model.ConfigCategory;
import com.inet.config.structure.model.ConfigCondition;
import com.inet.config.structure.model.ConfigConditionAction;
import com.inet.config.structure.model.ConfigGroup;
import com.inet.config.structure.model.ConfigProperty;
import com.inet.config.structure.model.ConfigPropertyGroup;
import com.inet.config.structure.model.ConfigValidationMsg;
import com.inet.config.structure.provider.AbstractStructureProvider;
import com.inet.config.structure.provider.ConditionGenerator;
import com.inet.config.structure.provider.ConfigStructureSettings;
import com.inet.pdfc.PDFCCore;
import com.inet.pdfc.config.DefaultProfile;
import com.inet.pdfc.config.PDFCProperty;
import com.inet.pdfc.filter.page.FilterPageRangePlugin;
import com.inet.pdfc.plugin.PluginManager;
import com.inet.pdfc.plugin.persistence.ProfilePersistence;
import com.inet.pdfc.plugin.persistence.ProfilePersistenceManager;
import com.inet.pdfc.server.structure.PDFCProfileStructureProvider;
import com.inet.pdfc.util.EnumParser;
import com.inet.pdfc.util.FilterUtils;
import com.inet.usersandgroups.api.user.UserManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Adds no groups, categories or property groups of its own; it only fills properties into an
 * existing group and hooks saving, validation and conditions.
 */
public class PageRangeStructureProvider extends AbstractStructureProvider {

	/**
	 * {@inheritDoc} <br>
	 * Method does nothing, because currently there are no new groups added yet
	 */
	@Override
	public void addGroupsTo(@Nonnull Set<ConfigGroup> update, boolean advanced, @Nonnull ConfigStructureSettings settings) {
		// not needed
	}

	/**
	 * {@inheritDoc} <br>
	 * Method does nothing, because currently there are no new categories added yet
	 */
	@Override
	public void addCategoriesTo(@Nonnull Set<ConfigCategory> update, @Nonnull String group, boolean advanced, @Nonnull ConfigStructureSettings settings) {
		// not needed
	}

	@Override
	public URL getCategoryIcon(@Nonnull String category) //returns always null at the moment, so no need for an URL
	{
		return null;
	}

	@Override
	public void addPropertyGroupsTo(@Nonnull Set<ConfigPropertyGroup> update, @Nonnull String category, boolean advanced, @Nonnull ConfigStructureSettings settings) {

		// not needed
	}

	/*(non-Javadoc)
	 * @see com.inet.config.structure.provider.AbstractStructureProvider#addPropertiesTo(java.util.Set, java.lang.String, boolean, com.inet.config.structure.provider.ConfigStructureSettings)
	 */
	@Override
	public void addPropertiesTo(@Nonnull Set<ConfigProperty> update, @Nonnull String propertyGroup, boolean advanced, @Nonnull ConfigStructureSettings settings) {

		// Only the filter-optimizing group receives properties; any other group name falls to the
		// default branch and adds nothing.
		switch( propertyGroup )
		{
			case "propertygroup.pdfccompareconfig.filteroptimizing" :
			{
				ProfilePersistence persistence = PDFCProfileStructureProvider.getConfigurationPersistence( settings );
				// Without a persistence the defaults come from a new DefaultProfile, so the fields
				// still get values.
				DefaultProfile profile = persistence!=null ? persistence.getProfile() : new DefaultProfile();
				// Placeholders show sample input: a list of ranges for the range texts, and a
				// single page number for the end fields.
				String placeHolder = FilterPageRangePlugin.MSG.getMsg( "pdfc.filter.placeholder_DOCUMENT", new Object[]{ "1-5, 8, 11-13" } );
				String placeHolderNumber = FilterPageRangePlugin.MSG.getMsg( "pdfc.filter.placeholder_DOCUMENT", new Object[]{ "19" } );
				// The priority sets the field order: 710 switch, 713 first range, 714 first end,
				// 716 second range, 717 second end.
				int prio=710;
				
				String key = FilterPageRangePlugin.FILTER_KEY.getKey();
				String type = "Boolean";
				// The switch defaults to "true" only when PAGERANGE is in the profile's FILTERS
				// list, so its state mirrors that list rather than a property of its own.
				String defaultvalue = Boolean.toString(
						EnumParser.isInList("PAGERANGE", profile.getString(PDFCProperty.FILTERS)));
				ConfigProperty property = new BooleanConfigProperty( prio, key, type, translate( settings, key ), null,
						translate( settings, key + ".tooltip" ), defaultvalue);
				update.add( property );
				
				type = "SimpleText";			
				key = FilterPageRangePlugin.PAGERANGE1_KEY.getKey();
				defaultvalue = profile.getString(FilterPageRangePlugin.PAGERANGE1);
				// Unlike the switch, text and number properties pass the stored value as the fifth
				// argument and the placeholder last.
				property = new ConfigProperty( prio+=3, key, type, translate( settings, key ), defaultvalue,
						translate( settings, key + ".tooltip" ), placeHolder);
				update.add( property );
				
				type = "FixNumber";
				key = FilterPageRangePlugin.PAGERANGEEND1_KEY.getKey();
				defaultvalue = profile.getString(FilterPageRangePlugin.PAGERANGEEND1);
				property = new ConfigProperty( prio+=1, key, type, translate( settings, key ), defaultvalue,
				translate( settings, key + ".tooltip" ), placeHolderNumber );
				update.add( property );
				
				type = "SimpleText";
				key = FilterPageRangePlugin.PAGERANGE2_KEY.getKey();
				defaultvalue = profile.getString(FilterPageRangePlugin.PAGERANGE2);				
				property = new ConfigProperty( prio+=2, key, type, translate( settings, key ), defaultvalue,
						translate( settings, key + ".tooltip" ), placeHolder);
				update.add( property );
				
				type = "FixNumber";
				key = FilterPageRangePlugin.PAGERANGEEND2_KEY.getKey();
				defaultvalue = profile.getString(FilterPageRangePlugin.PAGERANGEEND2);
				property = new ConfigProperty( prio+=1, key, type, translate( settings, key ), defaultvalue,
						translate( settings, key + ".tooltip" ), placeHolderNumber );
				update.add( property );
							
			}
			break;
			default :
				// do nothing
		}
	}

	@Override
	public ConfigStructure.SaveState save(final String key, final String value, final ConfigStructureSettings settings) {
		// The switch is handled apart from the other keys because its value is stored as
		// membership of PAGERANGE in the FILTERS list.
		if (FilterPageRangePlugin.FILTER_KEY.getKey().equals(key)) {
			final ProfilePersistence configurationPersistence = PDFCProfileStructureProvider.getConfigurationPersistence(settings);
			final DefaultProfile profile = configurationPersistence.getProfile();
			Boolean boolValue = Boolean.valueOf(value);
			String existingFilters = profile.getString(PDFCProperty.FILTERS);
			// The profile is modified and persisted only when the requested state differs from the
			// current membership; for example, value "true" with PAGERANGE already listed writes
			// nothing but still reports SAVE.
			if(boolValue.booleanValue()!=EnumParser.isInList("PAGERANGE", existingFilters))
			{	
				EnumParser.modifyListProperty(PDFCProperty.FILTERS, "PAGERANGE", boolValue, profile);
				savePersistence(configurationPersistence);
			}
			return ConfigStructure.SaveState.SAVE;
		}		
		// Other keys are looked up in CONFIGTOPROPERTY to find the profile property that receives
		// the raw string value.
		for (ConfigKey configKey : FilterPageRangePlugin.CONFIGTOPROPERTY.keySet()) {
			if (configKey.getKey().equals(key)){
				PDFCProperty property = FilterPageRangePlugin.CONFIGTOPROPERTY.get(configKey);
				final ProfilePersistence configurationPersistence = PDFCProfileStructureProvider.getConfigurationPersistence(settings);
				final DefaultProfile profile = configurationPersistence.getProfile();
				// Unchanged values skip the persistence write; either way a matched key returns
				// SAVE.
				if(!profile.getString(property).equals(value)){
					profile.putValue(property, value);					
					savePersistence(configurationPersistence);	
				}
				return ConfigStructure.SaveState.SAVE;
			}
		}		
		
		// Keys that match neither the switch nor a mapped key are left to the base class.
		return super.save(key, value, settings);
	}

	/**
	 * Saves the persistence for the current user, logging and throwing on any I/O error
	 */
	protected void savePersistence(ProfilePersistence persistence){
		// The profile is saved for the current user account; an I/O failure is logged and thrown on,
		// so callers don't report SAVE for a lost change.
		ProfilePersistenceManager manager = PluginManager.getSingleInstance( ProfilePersistenceManager.class );
		try {
			// A failure here is logged and rethrown unchecked, so save does not return SAVE for a
			// change that was not persisted.
			manager.save(persistence, UserManager.getInstance().getCurrentUserAccountID());
		} catch (IOException e) {
			PDFCCore.LOGGER_CORE.error(e);
			throw new UncheckedIOException(e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 * <br>
	 * Validates the page range and page range end values and adds a message for each invalid one.
	 */
	@Override
	public void validate(@Nullable String categoryKey, @Nonnull ArrayList<ConfigValidationMsg> messages, @Nonnull ArrayList<ConfigConditionAction> actions, 
			@Nonnull ConfigStructureSettings settings) {
		
		// Of the mapped keys, only the two range texts and the two end numbers are checked; every
		// other key is skipped by the inner continue.
		for(ConfigKey key : FilterPageRangePlugin.CONFIGTOPROPERTY.keySet())
		{
			if(!key.getKey().equals(FilterPageRangePlugin.PAGERANGE1_KEY.getKey()) && !key.getKey().equals(FilterPageRangePlugin.PAGERANGE2_KEY.getKey()))
			{
				if(!key.getKey().equals(FilterPageRangePlugin.PAGERANGEEND1_KEY.getKey()) && !key.getKey().equals(FilterPageRangePlugin.PAGERANGEEND2_KEY.getKey()))
				{
					continue;
				}
				
				// End fields are checked against the PAGERANGE_END rule using the value held in
				// settings; a non-null message marks that key invalid.
				String error = FilterUtils.getErrorMessage("PAGERANGE_END", settings.getValue(key));
				if(error != null){
					messages.add(new ConfigValidationMsg(ConfigValidationMsg.Type.Invalid, error, key));
				}
				// Skips the range check below, so an end value gets only the end rule.
				continue;
			}
		
			// Range texts are checked against the PAGERANGE rule; each invalid one adds its own
			// message tied to its key, so both ranges can be reported at once.
			String error = FilterUtils.getErrorMessage("PAGERANGE", settings.getValue(key));
			if(error != null){
				messages.add(new ConfigValidationMsg(ConfigValidationMsg.Type.Invalid, error, key));
			}
		}
	}

	@Override
	public void addConditionsTo(List<ConfigConditionAction> actions, String categoryKey, boolean advanced , ConfigStructureSettings settings) 
	{
		// Conditions are added only for the compare configuration category; other categories get
		// none.
		if(categoryKey.equals("category.compare.configuration")){
			
			ConditionGenerator generator = new ConditionGenerator();
			// The condition holds while the switch property equals Boolean.TRUE.
			ConfigCondition condition = generator.createCondition()
					.property(FilterPageRangePlugin.FILTER_KEY.getKey())
					.equals().value(Boolean.TRUE);
			
			// Every key in CONFIGTOPROPERTY gets an enable action on that condition, so the range
			// and end fields can be edited only while the filter is switched on.
			for(ConfigKey key : FilterPageRangePlugin.CONFIGTOPROPERTY.keySet()){
				actions.add(generator.enableActionFor(condition, key));
			}
		}
	}
	
	@Override
	public String getApplicationKey() {
		// Ties this provider to the PDFC application's configuration structure.
		return "PDFC";
	}
}
