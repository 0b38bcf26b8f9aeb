package com.alrevik.model.loosecoupling;


/**
 * Event posted when the user has been marked as a seller.
 */
public class MarkAsSellerUpdate {
	private boolean marked;

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	@Override
	public String toString() {
		return "MarkAsSellerUpdate{" +
				"marked=" + marked +
				'}';
	}
}
