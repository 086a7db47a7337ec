package repository

import app.util2.MultiHelper
import com.google.gson.GsonBuilder
import com.norridor.data.model.CommonEnableConfig
import json.JsonName
import model.FlowVariant

/**
 * The language and onboarding module's switches, read from the remote config: the JSON object
 * "common_enable_config" (fields named as CommonEnableConfig's @JsonName) and "flow_variant"
 * ("V_A" or "V_B"). A missing or empty value gives the defaults (module off, V_A).
 */
object AdRepository {

    /** Ordinals 0 to 2 run the module (language screen, then its onboarding); 3 goes home. */
    enum class OnboardingType { LANGUAGE_ONBOARDING, LANGUAGE, ONBOARDING, NONE }

    @JvmStatic
    fun getConfig(): CommonEnableConfig {
        val json = MultiHelper(22).getString("common_enable_config")
        if (json.isEmpty()) return CommonEnableConfig()
        val gson = GsonBuilder().setFieldNamingStrategy { it.getAnnotation(JsonName::class.java)?.name ?: it.name }.create()
        return gson.fromJson(json, CommonEnableConfig::class.java) ?: CommonEnableConfig()
    }

    @JvmStatic
    fun instance(): CommonEnableConfig = getConfig()

    @JvmStatic
    fun getFlowVariant(): FlowVariant =
        if (MultiHelper(22).getString("flow_variant") == FlowVariant.V_B.name) FlowVariant.V_B else FlowVariant.V_A

    @JvmStatic
    fun getOnboardingType(): OnboardingType {
        val config = getConfig()
        return when {
            config.language == true && config.onboarding == true -> OnboardingType.LANGUAGE_ONBOARDING
            config.language == true -> OnboardingType.LANGUAGE
            config.onboarding == true -> OnboardingType.ONBOARDING
            else -> OnboardingType.NONE
        }
    }
}
