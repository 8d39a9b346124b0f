/*
 * Holds the fixed numbers needed to read and decode Cortex-M fault state: System Control Block
 * register addresses, single-bit masks to test against the values read from those registers and
 * from the EXC_RETURN code, and the exception numbers used to name the detected fault. A register
 * value is decoded by reading the word at its address constant and then and-ing it with the
 * matching masks, where a non-zero result means the bit is set.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

public class CortexMFaultConstants {

	/* SCB related constants */
	public static final long	SCB_CCR						= 0xE000ED14L;
	public static final long	SCB_CCR_DIV_0_TRAP			= 0x10; // enable div 0 trap: 1<<4
	public static final long	SCB_CCR_UNALIGN_TRAP		= 0x08; // enable unaligned word/half word traps: 1<<3

	public static final long	SCB_ICSR					= 0xE000ED04L;
	/**
	 * Masking ICSR with this gives the active exception number, which is compared against the
	 * fault ids below; for example, 0x00000805 & 0x1FF = 5, a bus fault.
	 */
	public static final long	VECT_ACTIVE_MASK			= 0x01FFL; // active vector: bit 0..8
	public static final long	RETTOBASE_MASK				= (1 << 11);
	public static final long	SCB_HFSR					= 0xE000ED2CL;
	public static final long	FORCED_MASK					= (1 << 30);
	public static final long	VECTBL_MASK					= (1 << 1);
	/**
	 * The long literal keeps bit 31 positive. The int expression 1 << 31 is negative and would
	 * widen to 0xFFFFFFFF80000000, while 1L << 31 is 0x80000000.
	 */
	public static final long	DEBUGEVT_MASK				= (1L << 31);

	public static final long	SCB_CFSR					= 0xE000ED28L;
	/**
	 * CFSR packs three status groups: bits 8 to 15 hold bus fault flags, bits 0 to 7 memory
	 * management flags and bits 16 and up usage fault flags, grouped the same way below.
	 */
	public static final long	SCB_CFSR_IBUSERR_MASK		= (1 << 8);
	public static final long	SCB_CFSR_PRECISERR_MASK		= (1 << 9);
	public static final long	SCB_CFSR_IMPRECISERR_MASK	= (1 << 10);
	public static final long	SCB_CFSR_UNSTKERR_MASK		= (1 << 11);
	public static final long	SCB_CFSR_STKERR_MASK		= (1 << 12);
	public static final long	SCB_CFSR_LSPERR_MASK		= (1 << 13);
	public static final long	SCB_CFSR_BFARVALID_MASK		= (1 << 15);

	public static final long	SCB_CFSR_IACCVIOL_MASK		= (1 << 0);
	public static final long	SCB_CFSR_DACCVIOL_MASK		= (1 << 1);
	public static final long	SCB_CFSR_MUNSTKERR_MASK		= (1 << 3);
	public static final long	SCB_CFSR_MSTKERR_MASK		= (1 << 4);
	public static final long	SCB_CFSR_MLSPERR_MASK		= (1 << 5);
	/**
	 * MMFAR holds a usable address only while this bit is set; likewise BFAR depends on BFARVALID
	 * and SFAR on SFARVALID.
	 */
	public static final long	SCB_CFSR_MMARVALID_MASK		= (1 << 7);

	public static final long	SCB_CFSR_UNDEFINSTR_MASK	= (1 << 16);
	public static final long	SCB_CFSR_INVSTATE_MASK		= (1 << 17);
	public static final long	SCB_CFSR_INVPC_MASK			= (1 << 18);
	public static final long	SCB_CFSR_NOCP_MASK			= (1 << 19);
	public static final long	SCB_CFSR_UNALIGNED_MASK		= (1 << 24);
	public static final long	SCB_CFSR_DIVBYZERO_MASK		= (1 << 25);

	public static final long	SCB_MMFAR					= 0xE000ED34L;

	/* secure faults */
	public static final long	SCB_SFAR					= 0xE000EDE8L;
	public static final long	SCB_SFSR					= 0xE000EDE4L;
	public static final long	SCB_SFSR_LSERR_MASK			= (1 << 7);
	public static final long	SCB_SFSR_SFARVALID_MASK		= (1 << 6);
	public static final long	SCB_SFSR_LSPERR_MASK		= (1 << 5);
	public static final long	SCB_SFSR_INVTRAN_MASK		= (1 << 4);
	public static final long	SCB_SFSR_AUVIOL_MASK		= (1 << 3);
	public static final long	SCB_SFSR_INVER_MASK			= (1 << 2);
	public static final long	SCB_SFSR_INVIS_MASK			= (1 << 1);
	public static final long	SCB_SFSR_INVEP_MASK			= (1 << 0);

	/* SCS / Debug related */
	public static final long	SCB_DSCSR					= 0xE000EE08L;
	public static final long	SCS_DSCSR_CDS_MASK			= (1 << 16);

	public static final long	SCB_BFAR					= 0xE000ED38L;

	// possible fault conditions
	public static final int		HARD_FAULT					= 3;
	public static final int		MEMMANAGE_FAULT				= 4;
	public static final int		BUS_FAULT					= 5;
	public static final int		USAGE_FAULT					= 6;
	public static final int		SECURE_FAULT				= 7;
	public static final int		NO_FAULT					= 0;

	// define relevant bits from EXC_RETURN
	public static final long	EXC_RETURN_ES_MASK			= 0x00000001; // exception status
	public static final long	EXC_RETURN_SPSEL_MASK		= (1 << 2); // SPSEL
	public static final long	EXC_RETURN_MODE_MASK		= (1 << 3); // Mode
	public static final long	EXC_RETURN_FTYPE_MASK		= (1 << 4); // FType
	public static final long	EXC_RETURN_DCRS_MASK		= (1 << 5); // DCRS
	public static final long	EXC_RETURN_S_MASK			= (1 << 6); // S

}
