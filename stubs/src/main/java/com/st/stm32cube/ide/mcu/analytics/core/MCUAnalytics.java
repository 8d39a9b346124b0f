// Stand-in for ST's MCUAnalytics (STM32CubeIDE usage analytics, not rebuilt): events are accepted and dropped.
package com.st.stm32cube.ide.mcu.analytics.core;

public class MCUAnalytics {

	public static void registerEvent(String category, String event) {
	}

	public static void sendAnalyticsData() {
	}
}
