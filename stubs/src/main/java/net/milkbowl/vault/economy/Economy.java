// Stand-in for Vault's Economy, in memory.
package net.milkbowl.vault.economy;

import java.util.*;

public class Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String name) {
		return balances.getOrDefault(name, 0D);
	}

	public boolean has(String name, double amount) {
		return getBalance(name) >= amount;
	}

	/**
	 * Vault's version returns an EconomyResponse; here void.
	 */
	public void withdrawPlayer(String name, double amount) {
		balances.put(name, getBalance(name) - amount);
	}
}
