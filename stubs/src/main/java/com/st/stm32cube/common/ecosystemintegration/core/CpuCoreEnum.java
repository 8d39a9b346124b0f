// Stand-in for ST's CpuCoreEnum (STM32CubeIDE ecosystem integration plug-in, not served by any registry):
// the Cortex-M cores that the Fault Analyzer names, each with its ARM architecture.
package com.st.stm32cube.common.ecosystemintegration.core;

public enum CpuCoreEnum {
	Cortex_M0(ArmArchitecture.ARMv6_M),
	Cortex_M0plus(ArmArchitecture.ARMv6_M),
	Cortex_M1(ArmArchitecture.ARMv6_M),
	Cortex_M3(ArmArchitecture.ARMv7_M),
	Cortex_M4(ArmArchitecture.ARMv7_M),
	Cortex_M7(ArmArchitecture.ARMv7_M),
	Cortex_M23(ArmArchitecture.ARMv8_M),
	Cortex_M33(ArmArchitecture.ARMv8_M);

	private final ArmArchitecture armArchitecture;

	CpuCoreEnum(ArmArchitecture armArchitecture) {
		this.armArchitecture = armArchitecture;
	}

	public ArmArchitecture getArmArchitecture() {
		return armArchitecture;
	}
}
