package com.Evdanex.DealNoDeal.scene;

import java.util.Random;

/**
 * The daily spin's three reels. m_nArrCards[row][column] holds card values 0 to 3; row 1 is the
 * middle row, which pays. A spinning column moves down by m_fMovingY and rolls a new card in at the
 * top each time it passes one row spacing; a stopped column finishes on a whole row.
 */
public class Engine {
	public boolean m_bStartSlot = false;
	public boolean[] m_bSloting = new boolean[3];
	public int[][] m_nArrCards = new int[3][3];
	public float[] m_fMovingY = new float[3];

	private final DailySpinLayer m_layer;
	private final Random m_random = new Random();
	private float m_fCardBetweenY;

	public Engine(DailySpinLayer layer) {
		m_layer = layer;
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				m_nArrCards[i][j] = m_random.nextInt(4);
	}

	public void SetCardBetweenY(float y) {
		m_fCardBetweenY = y;
	}

	public void ProcessSlot() {
		for (int j = 0; j < 3; j++) {
			if (!m_bSloting[j] && m_fMovingY[j] == 0) continue;
			m_fMovingY[j] += m_fCardBetweenY / 4;
			if (m_fMovingY[j] < m_fCardBetweenY) continue;
			m_fMovingY[j] = m_bSloting[j] ? m_fMovingY[j] - m_fCardBetweenY : 0;
			m_nArrCards[2][j] = m_nArrCards[1][j];
			m_nArrCards[1][j] = m_nArrCards[0][j];
			m_nArrCards[0][j] = m_random.nextInt(4);
		}
	}

	public boolean isStopAllSlots() {
		for (int j = 0; j < 3; j++)
			if (m_bSloting[j] || m_fMovingY[j] != 0) return false;
		return true;
	}

	/** Three alike in the middle row pay 100 x (card + 1), two alike 50, else nothing. */
	public void CompareCards() {
		int[] row = m_nArrCards[1];
		if (row[0] == row[1] && row[1] == row[2]) m_layer.m_nSpinResult = 100 * (row[0] + 1);
		else if (row[0] == row[1] || row[1] == row[2] || row[0] == row[2]) m_layer.m_nSpinResult = 50;
		else m_layer.m_nSpinResult = 0;
		m_layer.displayBonus();
	}
}
