/*
 * Builds random arithmetic puzzles whose value is 1, and evaluates infix expressions given as char
 * arrays. generate picks a bracket template for a level and passes it to fillTemplate.
 * fillTemplate fills the blank slots with random single digits and operators, and keeps drawing
 * until evaluate returns 1. evaluate first turns the infix chars into a space-separated postfix
 * string using an operator stack, then computes that string with a value stack. No state is kept
 * between calls, and the count arrays are only read.
 */
package com.bravanor.game.puzzle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Has only static members, and every random draw makes its own Random.
 */
public final class MathPuzzle {
	/**
	 * 解析算式
	 * @param expr 算式
	 * @return 算式值
	 */
	public static float evaluate(char[] expr) {
		// 创建操作符栈并初始化result（将表达式转换为后缀表达式）
		List<Character> ops = new ArrayList<Character>();
		// Value stack for the postfix pass; topOfValues tracks its last index.
		List<Float> values = new ArrayList<Float>();
		// Always equals ops.size() - 1, so -1 means the operator stack is empty.
		int topOfOps = -1;
		// Postfix form, where each number is followed by one space; the second loop relies on that
		// space to find where a number ends.
		String result = "";
		for (int i = 0; i < expr.length; i++) {
			char currentToken = expr[i];
			// 左括号，直接压入操作符栈
			if (currentToken == '(') {
				ops.add(currentToken);
				topOfOps++;
			} // 右括号，连续弹出操作符，直到遇到左括号
			else if (currentToken == ')') {
				// Needs a matching '(' below, otherwise topOfOps drops to -1 and get throws
				// IndexOutOfBoundsException.
				while (ops.get(topOfOps) != '(') {
					// No space is added here, which is harmless because the second pass handles
					// each operator char on its own and skips spaces.
					result += ops.get(topOfOps);
					ops.remove(topOfOps);
					topOfOps--;
				}
				// The '(' is dropped and never reaches the postfix string.
				ops.remove(topOfOps);
				topOfOps--;
			} // 操作符，根据优先级判断是否压弹压向计算结果
			else if (currentToken == '+' || currentToken == '-' || currentToken == '*' || currentToken == '/') {
				// 必须要用用大于等于，因为可能出现相同优先级的操作符，比如7-5+3
				while (topOfOps >= 0 && precedence(ops.get(topOfOps)) >= precedence(currentToken)) {
					// Operators of equal or higher rank leave first, so 7-5+3 becomes "7 5 - 3 +",
					// which gives 2 and then 5.
					result += ops.get(topOfOps) + " ";
					ops.remove(topOfOps);
					topOfOps--;
				}
				ops.add(currentToken);
				topOfOps++;
			} // 数字，直接压向计算结果
			else if ((currentToken >= '0' && currentToken <= '9') || currentToken == '.') {
				result += currentToken;
				// 如果当前数字是多位数，读取到最后一位后面需要加上一个空格
				if (i + 1 != expr.length && ((expr[i + 1] >= '0' && expr[i + 1] <= '9') || expr[i + 1] == '.')) {
					continue;
				}
				result += " ";
			}
		}
		// 将剩余的操作符压向结果表达式
		while (topOfOps >= 0) {
			result += ops.get(topOfOps) + " ";
			ops.remove(topOfOps);
			topOfOps--;
		}
		// 去掉末尾的空格
		result = result.substring(0, result.length() - 1);
		// 计算表达式（后缀表达式）
		int topOfValues = -1;
		for (int i = 0; i < result.length(); i++) {
			char c = result.charAt(i);
			// A token starts with a digit and runs up to the next space, so "12.5 " parses as
			// 12.5.
			if (c >= '0' && c <= '9') {
				/** 读取输入尤为注意点 */
				String number = Character.toString(c);
				i++;
				char readC = result.charAt(i);
				// 直到读到一个空格停止
				while (readC != ' ') {
					number += Character.toString(readC);
					i++;
					readC = result.charAt(i);
				}
				values.add(Float.parseFloat(number));
				topOfValues++;
			} else if (c != ' ') {
				// The top of the stack is the right operand, so "7 5 -" gives 7 - 5 = 2, not -2;
				// the order matters for - and /.
				float rightNumber = values.get(topOfValues);
				topOfValues--;
				values.remove(topOfValues + 1);
				float leftNumber = values.get(topOfValues);
				topOfValues--;
				values.remove(topOfValues + 1);
				// Stays 0 for a char that is not one of the four operators.
				float value = 0;
				if (c == '+') value = leftNumber + rightNumber;
				else if (c == '-') value = leftNumber - rightNumber;
				else if (c == '*') value = leftNumber * rightNumber;
				else if (c == '/') value = leftNumber / rightNumber;
				values.add(value);
				topOfValues++;
			}
		}
		// For a well-formed expression exactly one value is left, at index 0.
		return values.get(0);
	}

	/**
	 * 返回操作符的优先级
	 */
	private static int precedence(char op) {
		// '(' ranks lowest, so the operator loop in evaluate never pops it; only ')' removes it.
		if (op == '(') {
			return 0;
		} else if (op == '+' || op == '-') {
			return 1;
		} else if (op == '*' || op == '/') {
			return 2;
		} else {
			// Any other char ranks above the four operators.
			return 3;
		}
	}

	/**
	 * Indexed by level. Each template in its group has operand plus operator blank slots, plus two
	 * per bracket pair. For index 0 that is 4 + 3 = 7 slots, or 9 with one pair.
	 */
	public static final int[] operandCounts = {4, 5, 6};
	/**
	 * Each entry is the matching operandCounts entry minus one, because fillTemplate alternates
	 * number, operator, number across the blank slots.
	 */
	public static final int[] operatorCounts = {3, 4, 5};

	public static void prepare() {
	}

	/**
	 * level must be 0, 1 or 2. It picks the template group and the operand and operator counts.
	 */
	public static char[] generate(int level) {
		// 1.输入式子规则
		char[][][] templates = new char[][][] {
				// 3层
				{
						{' ', ' ', ' ', ' ', ' ', ' ', ' '},
						{'(', ' ', ' ', ' ', ')', ' ', ' ', ' ', ' '},
						{'(', ' ', ' ', ' ', ' ', ' ', ')', ' ', ' '},
						{' ', ' ', '(', ' ', ' ', ' ', ')', ' ', ' '},
						{' ', ' ', '(', ' ', ' ', ' ', ' ', ' ', ')'},
						{' ', ' ', ' ', ' ', '(', ' ', ' ', ' ', ')'},
						{'(', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ')'},
						{'(', ' ', ' ', ' ', ' ', ' ', ')', ' ', ' '},
						{' ', ' ', '(', ' ', ' ', ' ', ' ', ' ', ')'}
				},
				// 4层
				{
						{' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' '},
						{'(', ' ', ' ', ' ', ')', ' ', ' ', ' ', ' ', ' ', ' '},
						{'(', ' ', ' ', ' ', ' ', ' ', ')', ' ', ' ', ' ', ' '},
						{'(', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ')', ' ', ' '},
						{' ', ' ', '(', ' ', ' ', ' ', ')', ' ', ' ', ' ', ' '},
						{' ', ' ', '(', ' ', ' ', ' ', ' ', ' ', ')', ' ', ' '},
						{' ', ' ', '(', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ')'},
						{' ', ' ', ' ', ' ', '(', ' ', ' ', ' ', ')', ' ', ' '},
						{' ', ' ', ' ', ' ', '(', ' ', ' ', ' ', ' ', ' ', ')'},
						{' ', ' ', ' ', ' ', ' ', ' ', '(', ' ', ' ', ' ', ')'},
						{'(', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ')', ' ', ' '},
						{'(', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ' ', ' ', ')'},
						{'(', ' ', ' ', ' ', ')', ' ', ' ', ' ', '(', ' ', ' ', ' ', ')'},
						{'(', ' ', ' ', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ')'},
						{' ', ' ', '(', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ')'}
				},
				// 5层
				{
						{' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' '},
						{'(', ' ', ' ', ' ', ')', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' '},
						{'(', ' ', ' ', ' ', ' ', ' ', ')', ' ', ' ', ' ', ' ', ' ', ' '},
						{'(', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ')', ' ', ' ', ' ', ' '},
						{'(', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ')', ' ', ' '},
						{' ', ' ', '(', ' ', ' ', ' ', ')', ' ', ' ', ' ', ' ', ' ', ' '},
						{' ', ' ', '(', ' ', ' ', ' ', ' ', ' ', ')', ' ', ' ', ' ', ' '},
						{' ', ' ', '(', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ')', ' ', ' '},
						{' ', ' ', '(', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ')'},
						{' ', ' ', ' ', ' ', '(', ' ', ' ', ' ', ')', ' ', ' ', ' ', ' '},
						{' ', ' ', ' ', ' ', '(', ' ', ' ', ' ', ' ', ' ', ')', ' ', ' '},
						{' ', ' ', ' ', ' ', '(', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ')'},
						{' ', ' ', ' ', ' ', ' ', ' ', '(', ' ', ' ', ' ', ')', ' ', ' '},
						{' ', ' ', ' ', ' ', ' ', ' ', '(', ' ', ' ', ' ', ' ', ' ', ')'},
						{' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', '(', ' ', ' ', ' ', ')'},
						{'(', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ')', ' ', ' ', ' ', ' '},
						{'(', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ' ', ' ', ')', ' ', ' '},
						{'(', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ')'},
						{'(', ' ', ' ', ' ', ')', ' ', ' ', ' ', '(', ' ', ' ', ' ', ')', ' ', ' '},
						{'(', ' ', ' ', ' ', ')', ' ', ' ', ' ', '(', ' ', ' ', ' ', ' ', ' ', ')'},
						{'(', ' ', ' ', ' ', ')', ' ', ' ', ' ', ' ', ' ', '(', ' ', ' ', ' ', ')'},
						{'(', ' ', ' ', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ')', ' ', ' '},
						{'(', ' ', ' ', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ' ', ' ', ')'},
						{'(', ' ', ' ', ' ', ' ', ' ', ')', ' ', ' ', ' ', '(', ' ', ' ', ' ', ')'},
						{'(', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ')'},
						{' ', ' ', '(', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ')', ' ', ' '},
						{' ', ' ', '(', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ' ', ' ', ')'},
						{' ', ' ', '(', ' ', ' ', ' ', ')', ' ', ' ', ' ', '(', ' ', ' ', ' ', ')'},
						{' ', ' ', '(', ' ', ' ', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ')'},
						{' ', ' ', ' ', ' ', '(', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ')'},
						{'(', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ')', ' ', '(', ' ', ' ', ' ', ')'}
				}
		};
		// 2.生成一个式子的规则模板
		char[][] group = templates[level];
		// 3.生成式子
		char[] expression = fillTemplate(group[new Random().nextInt(group.length)], new Integer[operandCounts[level]], new String[operatorCounts[level]]);
		// Holds one char per template slot, with a digit from 1 to 9 in each number slot, and
		// evaluates to 1.
		return expression;
	}

	/**
	 * num and operator are filled in place, and their lengths must fit the blank slots of
	 * template.
	 */
	private static char[] fillTemplate(char[] template, Integer[] num, String[] operator) {
		Random random = new Random();
		String[] operate = {"+", "-", "*", "/"};
		// Counts only draws that evaluate to 1 but are rejected; draws with other values repeat
		// without limit. After 10 rejections, the next draw that gives 1 is accepted.
		int retriesLeft = 10;
		int length = template.length;
		int numSize = num.length;
		int operateSize = operator.length;
		char[] expression;
		while (true) {
			// 已识别的操作符个数
			int operatorsPlaced = 0;
			// These counts tell the exit check whether every operator is additive or every
			// operator is multiplicative.
			int minusCount = 0, plusCount = 0, timesCount = 0, divideCount = 0;
			int opIndex;
			for (int i = 0; i < operateSize; i++) {
				opIndex = random.nextInt(4);
				if (opIndex == 0) {
					plusCount++;
				} else if (opIndex == 1) {
					minusCount++;
				} else if (opIndex == 2) {
					timesCount++;
				} else if (opIndex == 3) {
					divideCount++;
				}
				operator[i] = operate[opIndex];
			}
			int size = 0;
			int roll;
			for (int i = 0; i < numSize; i++) {
				roll = random.nextInt(9);
				// roll is 0 to 8, so every operand is one digit from 1 to 9 and fits one char
				// slot.
				num[i] = roll + 1;
				size += roll + 1;
			}
			// Integer mean, for example 9, 2, 5, 1 gives 17 / 4 = 4, which does not pass the size
			// > 4 test.
			size = size / numSize;
			expression = new char[length];
			// j counts numbers placed and p counts operators placed; brackets copy through without
			// moving either counter.
			for (int i = 0, j = 0, p = 0; i < length; i++) {
				if (template[i] == '(') {
					expression[i] = '(';
				} else if (template[i] == ')') {
					expression[i] = ')';
				} else {
					// j equals operatorsPlaced only before each number, so blanks alternate
					// starting with a number: 4 + 3 * 2 …
					if (j == operatorsPlaced) {
						expression[i] = Integer.toString(num[j]).charAt(0);
						j++;
					} else {
						expression[i] = operator[p].charAt(0);
						p++;
						operatorsPlaced++;
					}
				}
			}
			// 结果为1时：重试次数用完，或运算符不全是加减、不全是乘除且数字平均值大于4，才返回
			if (evaluate(expression) == 1) {
				// For example, 3 * 2 - 5 = 1 uses mixed operators but has a mean of 3, so it is
				// rejected while retries remain.
				if (retriesLeft <= 0 || (minusCount + plusCount != operateSize && timesCount + divideCount != operateSize && size > 4)) {
					break;
				}
				retriesLeft--;
			}
		}
		// When this line is reached, expression always evaluates to 1.
		return expression;
	}
}
