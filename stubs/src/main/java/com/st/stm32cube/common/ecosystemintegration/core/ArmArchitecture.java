// Stand-in for ST's ArmArchitecture (STM32CubeIDE ecosystem integration plug-in, not served by any registry):
// the ARM architecture profiles of the cores that CpuCoreEnum names.
package com.st.stm32cube.common.ecosystemintegration.core;

public enum ArmArchitecture {
	ARMv6_M, ARMv7_M, ARMv8_M
}
