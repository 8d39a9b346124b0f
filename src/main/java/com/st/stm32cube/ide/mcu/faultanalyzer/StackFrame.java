package com.st.stm32cube.ide.mcu.faultanalyzer;

/**
 * The registers stacked on exception entry, and the stack pointer they were read from. A value that could not be
 * read is -1.
 */
public class StackFrame {
	public long		sp;
	public boolean	pspUsed;
	public long		R0;
	public long		R1;
	public long		R2;
	public long		R3;
	public long		R12;
	public long		LR;
	public long		PC;
	public long		PSR;
}
