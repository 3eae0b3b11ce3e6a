package pg

/**
 * 说明页中可选的身份；[type] 与用户资料中保存的职业序号一致。
 */
enum class Identity(val type: Int, val text: String) {
    STUDENT(0, "学生党"),
    OFFICE(1, "工作党"),
    SOHO(2, "自由业"),
}
