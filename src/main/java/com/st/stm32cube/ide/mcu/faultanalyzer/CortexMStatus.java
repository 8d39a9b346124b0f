/*
 * Mutable holder for one snapshot of Cortex-M fault state: raw ICSR, HFSR, CFSR, fault address and
 * secure fault register values, the active vector, the stacked frame, and whether the core is in a
 * fault handler. It only stores what callers set: numeric fields start at 0 and the frame at null.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

public class CortexMStatus {

	/**
	 * Stored inverted, so a fresh object reports updateOK() as true until setUpdateOK(false) is
	 * called.
	 */
	private boolean			updateFail;

	private boolean			inFaultHandler;
	private long			icsrVal;
	private long			hfsrVal;
	private long			cfsrVal;
	private long			activeVector;
	private long			bfarVal;
	private long			mmfarVal;
	private long			sfarVal;
	private long			sfsrVal;

	/**
	 * Null until setStackFrame is called.
	 */
	private StackFrame		stackFrame;

	public boolean updateOK() {
		return !updateFail;
	}

	public void setUpdateOK(boolean ok) {
		updateFail = !ok;
	}

	public boolean inFaultHandler() {
		return inFaultHandler;
	}

	public void setInFaultHandler(boolean inFaultHandler) {
		this.inFaultHandler = inFaultHandler;
	}

	public long getICSR() {
		return icsrVal;
	}

	public void setICSR(long icsrVal) {
		this.icsrVal = icsrVal;
	}

	public long getHFSR() {
		return hfsrVal;
	}

	public void setHFSR(long hfsrVal) {
		this.hfsrVal = hfsrVal;
	}

	public long getCFSR() {
		return cfsrVal;
	}

	public void setCFSR(long cfsrVal) {
		this.cfsrVal = cfsrVal;
	}

	public StackFrame getStackFrame() {
		return stackFrame;
	}

	public void setStackFrame(StackFrame stackFrame) {
		this.stackFrame = stackFrame;
	}

	public long getActiveVector() {
		return activeVector;
	}

	public void setActiveVector(long activeVector) {
		this.activeVector = activeVector;
	}

	public long getBFAR() {
		return bfarVal;
	}

	public void setBFAR(long bfarvalue) {
		this.bfarVal = bfarvalue;
	}

	public long getMMFAR() {
		return mmfarVal;
	}

	public void setMMFAR(long mmfarval) {
		this.mmfarVal = mmfarval;
	}

	public long getSFAR() {
		return sfarVal;
	}

	public void setSFAR(long sfarval) {
		this.sfarVal = sfarval;
	}

	public long getSFSR() {
		return sfsrVal;
	}

	public void setSFSR(long sfsrval) {
		this.sfsrVal = sfsrval;
	}
}
