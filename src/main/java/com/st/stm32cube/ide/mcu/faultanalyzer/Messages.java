/*
 * Localized strings for the fault analyzer views. When the class loads, the static block has the
 * Eclipse NLS mechanism fill each public static String field with the entry of the same name from
 * the messages properties bundle in this package, using a locale variant when one exists. Callers
 * then read the fields directly, as FaultStatusWidget does. The match is by exact name, so
 * renaming a field without renaming its key leaves the field holding NLS's missing-message
 * placeholder instead of the translated text.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the bundle, resolved on the class path as messages.properties next to this
	 * class, plus any locale-suffixed files.
	 */
	private static final String BUNDLE_NAME = "com.st.stm32cube.ide.mcu.faultanalyzer.messages"; //$NON-NLS-1$
	/**
	 * Fields stay public, static and non-final because NLS assigns them reflectively, and a final
	 * field could not be filled. Each field name is the key looked up in the bundle.
	 */
	public static String BusFaultWidget_BFAR;
	public static String BusFaultWidget_IBUSERR;
	public static String BusFaultWidget_IMPRECISERR;
	public static String BusFaultWidget_LSPERR;
	public static String BusFaultWidget_PRECISERR;
	public static String BusFaultWidget_STKERR;
	public static String BusFaultWidget_UNSTKERR;
	public static String FaultAnalyzerView_bus_fault_details;
	public static String FaultAnalyzerView_DetectedUnsupportedCPU;
	public static String FaultAnalyzerView_FeatureOnlyAvailable;
	public static String FaultAnalyzerView_hard_fault_details;
	public static String FaultAnalyzerView_memory_managment_fault_details;
	public static String FaultAnalyzerView_secure_fault_details;
	public static String FaultAnalyzerView_NoDebugSession;
	public static String FaultAnalyzerView_register_content_during_fault_exception;
	public static String FaultAnalyzerView_usage_fault_details;
	public static String FaultStatusWidget_bus_fault_detected;
	/**
	 * FaultStatusWidget appends ": 0x" and the hex address to the failed-address text in its error
	 * dialog.
	 */
	public static String FaultStatusWidget_Error_header_Open_disassembly_failed;
	public static String FaultStatusWidget_Error_Open_disassembly_failed_for_address;
	public static String FaultStatusWidget_hard_fault_detected;
	public static String FaultStatusWidget_LR;
	public static String FaultStatusWidget_memory_management_fault_detected;
	public static String FaultStatusWidget_no_fault_detected;
	/**
	 * PC and LR serve both as combo entries and as the text compared, ignoring case, to choose a
	 * register. Their translations must therefore differ beyond letter case, or the LR branch is
	 * never reached.
	 */
	public static String FaultStatusWidget_PC;
	public static String FaultStatusWidget_Tooltip_open_dissassembly_on_fault_location;
	public static String FaultStatusWidget_Tooltip_open_dissassembly_on_fault_location_return_address;
	public static String FaultStatusWidget_Tooltip_open_editor_on_fault_location;
	public static String FaultStatusWidget_Tooltip_open_editor_on_fault_location_return_address;
	public static String FaultStatusWidget_usage_fault_detected;
	public static String FaultStatusWidget_secure_fault_detected;
	public static String FaultTrapWidget_Trap_divide_by_zero;
	public static String FaultTrapWidget_Trap_unaligned_access;
	public static String HardFaultWidget_FORCED;
	public static String HardFaultWidget_DEBUGEVT;
	public static String HardFaultWidget_VECTBL;
	public static String MemFaultWidget_DACCVIOL;
	public static String MemFaultWidget_IACCVIOL;
	public static String MemFaultWidget_MLSPERR;
	public static String MemFaultWidget_MMFAR;
	public static String MemFaultWidget_MSTKERR;
	public static String MemFaultWidget_MUNSTKERR;
	public static String StackedRegsWidget2_DATA_NOT_AVAILABLE;
	public static String StackedRegsWidget2_description_The_value_of_sp;
	public static String StackedRegsWidget2_description_The_value_of_sp_limit;
	public static String StackedRegsWidget2_description_the_value_of_the_link_register;
	public static String StackedRegsWidget2_description_the_value_of_the_pc;
	public static String StackedRegsWidget2_description_the_value_of_the_r0_register;
	public static String StackedRegsWidget2_description_the_value_of_the_r1_register;
	public static String StackedRegsWidget2_description_the_value_of_the_r12_register;
	public static String StackedRegsWidget2_description_the_value_of_the_r2_register;
	public static String StackedRegsWidget2_description_the_value_of_the_r3_register;
	public static String StackedRegsWidget2_description_the_value_of_the_status_register;
	public static String StackedRegsWidget2_name;
	public static String StackedRegsWidget2_value;
	public static String UsageFaultWidget_DIVBYZERO;
	public static String UsageFaultWidget_INVPC;
	public static String UsageFaultWidget_INVSTATE;
	public static String UsageFaultWidget_NOCP;
	public static String UsageFaultWidget_UNALIGNED;
	public static String UsageFaultWidget_UNDEFINSTR;
	public static String Util_error_header_open_editor_failed;
	public static String Util_error_no_sourcefile_available_for_address;
	public static String SecureFaultWidget_INVEP;
	public static String SecureFaultWidget_INVIS;
	public static String SecureFaultWidget_INVER;
	public static String SecureFaultWidget_AUVIOL;
	public static String SecureFaultWidget_INVTRAN;
	public static String SecureFaultWidget_SFARVALID;
	public static String SecureFaultWidget_LSERR;
	public static String SecureFaultWidget_LSPERR;
	public static String SecureFaultWidget_SFAR;


	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private because the class is used only through its static fields and is never instantiated.
	 */
	private Messages() {}
}
