package com.mm.michat.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Runs shell commands by writing them to the stdin of one sh or su process.
 */
public class ShellUtil {
    private ShellUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

	/**
	 * 执行命令
	 * <p/>
	 * <pre>
	 * String[] commands = {&quot;chmod 777 btn&quot;, &quot;chmod 771 btn&quot;};
	 * boolean root = false;
	 * CommandResult commandResult = execCmd(commands, root);
	 * </pre>
	 *
	 * @param command 命令
	 * @param isRoot  是否需要root权限执行
	 * @return CommandResult
	 */
	public static CommandResult execCmd(final String command, final boolean isRoot) {
		return execCmd(new String[] { command }, isRoot, true);
	}

	/**
	 * 执行命令
	 * <p/>
	 * <pre>
	 *     List listCmd = ...;
	 *     boolean root = false;
	 *     String cmd = &quot;chmod 777 cmd&quot;;
	 *     ShellUtil.execCmd(listCmd, root);
	 * </pre>
	 *
	 * @param commands 命令列表。可指定多条命令
	 * @param isRoot   是否需要root权限执行
	 * @return CommandResult
	 */
	public static CommandResult execCmd(final List<String> commands, final boolean isRoot) {
		return execCmd(commands == null ? null : commands.toArray(new String[] {}), isRoot,
				true);
	}

	/**
	 * 执行命令
	 * <p/>
	 * <pre>
	 *     String[] commands = {&quot;chmod 777 btn&quot;, &quot;chmod 771 btn&quot;};
	 *     boolean root = false;
	 *     CommandResult commandResult = execCmd(commands, root);
	 * </pre>
	 *
	 * @param commands 命令数组。可指定多条命令
	 * @param isRoot   是否需要root权限执行
	 * @return CommandResult
	 */
	public static CommandResult execCmd(final String[] commands, final boolean isRoot) {
		return execCmd(commands, isRoot, true);
	}

	/**
	 * 执行命令
	 *
	 * @param command         命令
	 * @param isRoot          是否需要root权限执行
	 * @param isNeedResultMsg 是否需要结果消息
	 * @return CommandResult
	 */
	public static CommandResult execCmd(final String command, final boolean isRoot,
										final boolean isNeedResultMsg) {
		return execCmd(new String[] { command }, isRoot, isNeedResultMsg);
	}

	/**
	 * 执行命令
	 *
	 * @param commands        命令列表。可指定多条命令
	 * @param isRoot          是否需要root权限执行
	 * @param isNeedResultMsg 是否需要结果消息
	 * @return CommandResult
	 */
	public static CommandResult execCmd(final List<String> commands, final boolean isRoot,
										final boolean isNeedResultMsg) {
		return execCmd(commands == null ? null : commands.toArray(new String[] {}), isRoot,
				isNeedResultMsg);
	}

	/**
	 * 执行命令
	 * <p/>
	 *
	 * @param commands        命令数组。可指定多条命令
	 * @param isRoot          是否需要root权限执行
	 * @param isNeedResultMsg 是否需要结果消息
	 * @return CommandResult
	 */
	public static CommandResult execCmd(final String[] commands, final boolean isRoot,
										final boolean isNeedResultMsg) {
		// Stays -1 when there are no commands or when an exception is thrown before waitFor
		// returns.
		int result = -1;
		if (commands == null || commands.length == 0) {
			return new CommandResult(result, null, null);
		}
		Process process = null;
		BufferedReader successResult = null;
		BufferedReader errorResult = null;
		StringBuilder successMsg = null;
		StringBuilder errorMsg = null;
		DataOutputStream os = null;
		try {
			process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
			os = new DataOutputStream(process.getOutputStream());
			for (String command : commands) {
				// Null entries are skipped; the remaining commands still run in order.
				if (command == null) continue;
				// Uses the platform default charset. Each command is flushed so it reaches the
				// shell before the next one.
				os.write(command.getBytes());
				os.writeBytes("\n");
				os.flush();
			}
			// Without the trailing exit the shell waits for more input and waitFor never returns.
			os.writeBytes("exit\n");
			os.flush();
			// Both outputs are read to their end before waiting for the exit, the error output on
			// its own thread, so a full pipe never blocks the shell; they are kept only when
			// isNeedResultMsg.
			successMsg = new StringBuilder();
			errorMsg = new StringBuilder();
			successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
			errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
			final BufferedReader errorReader = errorResult;
			final StringBuilder errorText = errorMsg;
			Thread errorThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String s;
						while ((s = errorReader.readLine()) != null) {
							errorText.append(s);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			errorThread.start();
			String s;
			// Lines are appended with no separator, so multi-line output comes back as one
			// joined string.
			while ((s = successResult.readLine()) != null) {
				successMsg.append(s);
			}
			errorThread.join();
			result = process.waitFor();
			if (!isNeedResultMsg) {
				successMsg = null;
				errorMsg = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (successResult != null) {
					successResult.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (errorResult != null) {
					errorResult.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even after an exception, so the child process is never left running.
			if (process != null) {
				process.destroy();
			}
		}
		// The message strings are null when isNeedResultMsg is false or when the process failed to
		// start.
		return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null
				: errorMsg.toString());
	}

	/**
	 * 返回的命令结果
	 */
	public static class CommandResult {

		/**
		 * 结果码
		 **/
		public int result;
		/**
		 * 成功信息
		 **/
		public String successMsg;
		/**
		 * 错误信息
		 **/
		public String errorMsg;

		public CommandResult(int result, String successMsg, String errorMsg) {
			this.result = result;
			this.successMsg = successMsg;
			this.errorMsg = errorMsg;
		}
	}
}
